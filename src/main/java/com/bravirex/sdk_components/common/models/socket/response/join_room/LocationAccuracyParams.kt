/*
 * Carries location request settings read from the JSON keys mandatory, accuracy and timeout.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All three keys must be present, since none of them has a default value.
 */
@Serializable
data class LocationAccuracyParams(
    @SerialName("mandatory")
    val isLocationFlowMandatory: Boolean,
    @SerialName("accuracy")
    val locationAccuracy: Float,
    @SerialName("timeout")
    val timeOutInSeconds: Int
)
