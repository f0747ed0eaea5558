package com.bravirex.sdk_components.common.models.api.response.error

import com.bravirex.sdk_components.feature_data.document.data.remote.model.DocUploadResponse
import kotlinx.serialization.Serializable

/**
 * The verification.input.processed payload read for NetManager: message is the input id the
 * event is about, document the uploaded document's input, errorCode the error when the input
 * failed (no error means the input went through) and response what a document upload returned.
 */
@Serializable
data class VerificationErrorResponse(
    val message: String? = null,
    val document: DocumentResponse? = null,
    val errorCode: ErrorCodeResponse? = null,
    val response: DocUploadResponse? = null,
) {
    @Serializable
    data class DocumentResponse(val id: String? = null)

    @Serializable
    data class ErrorCodeResponse(val code: String? = null)
}
