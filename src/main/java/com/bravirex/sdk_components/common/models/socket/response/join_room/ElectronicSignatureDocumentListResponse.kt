/*
 * Decodes one signature document entry, where the id and the nested original document are both
 * required.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.Serializable

@Serializable
data class ElectronicSignatureDocumentListResponse (

    val id: String,
    val originalDocument: ElectronicSignatureOriginalDocumentResponse,
)
