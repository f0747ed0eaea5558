/*
 * Holds a video agreement's consent script, its language and a text-matching value.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only script is renamed; textMatching and language use their property names as JSON keys.
 */
@Serializable
data class VideoAgreementData(
    @SerialName("script")
    val videoConsentText: String,
    val textMatching: Float,
    val language: String,
)
