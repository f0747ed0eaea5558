/*
 * Holds one web container setting decoded by kotlinx.serialization from a join-room socket
 * response; SerialName maps keys like "inputId" and "iconUri" onto these property names.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding needs all four string keys, but order may be missing and then stays null.
 */
@Serializable
data class WebContainerConfigResponse(
    @SerialName("inputId")
    val inputID: String,
    @SerialName("iconUri")
    val iconURI: String,
    @SerialName("retrievingUri")
    val retrievingURI: String,
    @SerialName("translationUri")
    val translationURI: String,
    val order: String? = null,
)
