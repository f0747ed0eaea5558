/*
 * Holds optional device hardware and system readings for a serialized request.
 */
package com.bravirex.sdk_components.common.models.api.request.signals

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, and SerialName changes wire keys, e.g. bootTime becomes boottime.
 */
@Serializable
data class HardwareData(
    val systemVersion: String? = null,
    @SerialName("boottime")
    val bootTime: Int? = null,
    @SerialName("processorNumber")
    val numberOfProcessors: String? = null,
    val systemName: String? = null,
    @SerialName("lowPowermodeEnabled")
    val isLowPowerModeEnabled: Boolean? = null,
    val physicalMemory: String? = null,
)
