/*
 * Pairs a list of order strings with the document entries that kotlinx serialization reads from
 * the JSON key list.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ElectronicSignatureTemplatesResponse(
    val order: List<String>,
    @SerialName("list")
    val documents: List<ElectronicSignatureDocumentListResponse>,
)
