/*
 * Decodes an original document whose publicUrl becomes null when the key is absent.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.Serializable

@Serializable
data class ElectronicSignatureOriginalDocumentResponse(
    val publicUrl: String? = null
)
