/*
 * Serializable signal with optional battery level and state, both held as strings.
 */
package com.bravirex.sdk_components.common.models.api.request.signals

import kotlinx.serialization.Serializable

@Serializable
data class BatteryData(
    val level:String? = null,
    val state:String? = null
)
