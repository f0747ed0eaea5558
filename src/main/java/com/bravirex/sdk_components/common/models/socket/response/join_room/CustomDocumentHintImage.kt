/*
 * Wraps one required public URL string; decoding fails if it is missing.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.Serializable

@Serializable
data class CustomDocumentHintImage(
    val publicUrl: String
)
