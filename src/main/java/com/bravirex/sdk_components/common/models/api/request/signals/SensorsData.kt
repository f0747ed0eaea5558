/*
 * Serializable flags telling which motion sensors a device has.
 */
package com.bravirex.sdk_components.common.models.api.request.signals

import kotlinx.serialization.Serializable

/**
 * Every flag defaults to null, so an unset flag stays distinct from false.
 */
@Serializable
data class SensorsData(
    val isAccelerometerAvailable: Boolean? = null,
    val isGyroAvailable: Boolean? = null,
    val isMagnetometerAvailable: Boolean? = null,
    val isDeviceMotionAvailable: Boolean? = null
)
