/*
 * Decodes electronic signature settings, reading the templates key into a renamed property, and
 * either field becomes null when its key is absent.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ElectronicSignatureResponse(
    @SerialName("templates")
    val electronicSignatureTemplatesResponse: ElectronicSignatureTemplatesResponse? = null,
    val acceptanceCriteria: AcceptanceCriteria? = null,
)
