/*
 * Serializable signal reporting Bluetooth availability, null by default.
 */
package com.bravirex.sdk_components.common.models.api.request.signals

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BlueToothData(
    @SerialName("available")
    val isAvailable:Boolean? = null
)
