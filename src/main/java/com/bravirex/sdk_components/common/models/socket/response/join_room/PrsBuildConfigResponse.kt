/*
 * Pairs a step with its settings, decoded from the JSON keys step and settings.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields are required and non-null, so decoding fails if either key is missing.
 */
@Serializable
data class PrsBuildConfigResponse(
    @SerialName("step")
    val stepResponse: PrsStepResponse,
    @SerialName("settings")
    val settingsResponse: PrsSettingsResponse
)
