/*
 * Plain data holder decoded via kotlinx.serialization; every field is nullable and defaults to
 * null, so keys missing from the input still decode without error.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.Serializable

@Serializable
data class VerificationDataResponse(
    val inputId: String? = null,
    val documentType: String? = null,
    val isBackPageOptional: Boolean? = null,
    val isCompleted: Boolean? = null,
    val revisionDocumentType: String? = null,
    val revisionCountry: String? = null,
    val revisionDocumentSubType: String? = null,
)
