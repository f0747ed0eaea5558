/*
 * Serializable holder of the device manufacturer, model and OS version, each defaulting to null.
 */
package com.bravirex.sdk_components.common.models.api.request.signals

import kotlinx.serialization.Serializable

@Serializable
data class DeviceData(
    val manufacturer: String? = null,
    val model: String? = null,
    val osVersion: String? = null,
)
