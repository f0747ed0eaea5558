/*
 * Decodes one custom document requirement, mapping JSON keys such as type, example and isSkippable
 * onto differently named properties.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any key is missing.
 */
@Serializable
data class CustomDocumentResponse(
    @SerialName("isSkippable")
    val skippable: Boolean,
    @SerialName("example")
    val hintImages: CustomDocumentImagesResponse,
    val pages: Int,
    @SerialName("isSingleFile")
    val singleFile: Boolean,
    val name: String,
    val description: String,
    @SerialName("type")
    val id: String,
)
