package com.bravirex.sdk_components.feature_data.document.data.repo

import app.result.VerificationResult
import app.verification.DocUploadVerifier
import com.bravirex.sdk_components.common.api.SkipApi
import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import com.bravirex.sdk_components.feature_data.document.data.remote.model.DocUploadResponse

/**
 * Skips a document of a group and waits for the socket result of its input.
 */
class DocHintRepository(
    private val netManager: NetManager,
    private val skipApi: SkipApi,
) {

    /**
     * Custom documents ("custom-…") belong to the custom-document input, every other document to
     * the document input.
     */
    suspend fun skipDocument(
        verificationId: String,
        documentType: String,
        group: Int
    ): VerificationResult<DocUploadResponse?> {
        val type = if (documentType.startsWith("custom-")) VerificationType.CUSTOM_DOCUMENT_PHOTO
        else VerificationType.DOCUMENT_PHOTO
        return netManager.processVerification(type, DocUploadVerifier(), index = group) {
            skipApi.skipDoc(verificationId, type.id, documentType, group)
        }
    }
}
