/*
 * Pairs a required front image with an optional back image, which is null when absent from the
 * input.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.Serializable

@Serializable
data class CustomDocumentImagesResponse(
    val front: CustomDocumentHintImage,
    val back: CustomDocumentHintImage? = null
)
