/*
 * Each page upload calls NetManager.processVerification with the input type, a new
 * DocUploadVerifier and the page's group as index, and passes the API call as the block. The
 * answer comes back as a VerificationResult holding a DocUploadResponse or an error. Consent does
 * not use processVerification and maps the ApiResult itself: Success becomes the response, and
 * Failure becomes a VerificationError built from the request's error type.
 */
package com.bravirex.sdk_components.feature_data.document.data.repo

import app.mapping.toMediaVerificationError
import app.result.ApiResult
import app.result.VerificationResult
import app.verification.DocUploadVerifier
import com.bravirex.sdk_components.common.api.MediaUploadApi
import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.models.api.request.MediaType
import com.bravirex.sdk_components.common.models.clean.CustomDoc
import com.bravirex.sdk_components.common.models.clean.prefetch.ConsentData
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import com.bravirex.sdk_components.feature_data.document.data.remote.CustomDocUploadApi
import com.bravirex.sdk_components.feature_data.document.data.remote.UploadDocumentConsentApi
import com.bravirex.sdk_components.feature_data.document.data.remote.model.DocUploadResponse
import com.bravirex.sdk_components.feature_data.document.domain.model.DocPageStep

/**
 * Uploads document pages and the document consent. A page upload waits, through NetManager, for
 * the socket result of its input in the page's group.
 */
class DocUploadRepository internal constructor(
    private val netManager: NetManager,
    private val mediaUploadApi: MediaUploadApi,
    private val customDocUploadApi: CustomDocUploadApi,
    private val uploadDocumentConsentApi: UploadDocumentConsentApi,
) {

    /**
     * Covers every page that is not a custom document. The page goes out as MediaType.DOCUMENT,
     * and the wait is on the document photo input. Passing step.group as index ties the awaited
     * result to this page's group.
     */
    suspend fun uploadDocument(
        verificationId: String,
        step: DocPageStep<*>
    ): VerificationResult<DocUploadResponse?> =
        netManager.processVerification(
            VerificationType.DOCUMENT_PHOTO,
            DocUploadVerifier(),
            index = step.group
        ) {
            // The request is the block handed to processVerification, not a call made before it.
            // The file path and page both come from the same step.
            mediaUploadApi.uploadMedia(verificationId, MediaType.DOCUMENT, step.filePath, step.docPage)
        }

    /**
     * Follows the same path as uploadDocument, but takes only custom-document steps and waits on
     * the custom-document input instead.
     */
    suspend fun uploadCustomDocument(
        verificationId: String,
        step: DocPageStep<CustomDoc>
    ): VerificationResult<DocUploadResponse?> =
        netManager.processVerification(
            VerificationType.CUSTOM_DOCUMENT_PHOTO,
            DocUploadVerifier(),
            index = step.group
        ) {
            // The custom upload call takes no MediaType. Besides the verification id, it gets only
            // the step's file path and page.
            customDocUploadApi.uploadCustomDoc(verificationId, step.filePath, step.docPage)
        }

    /**
     * The consent endpoint answers the request itself and sends no socket event, so its result is
     * the request's.
     */
    suspend fun uploadConsent(
        verificationId: String,
        consentData: ConsentData,
        signedAt: String
    ): VerificationResult<String> =
        when (val result = uploadDocumentConsentApi.uploadDocumentConsent(verificationId, consentData, signedAt)) {
            is ApiResult.Success -> VerificationResult(response = result.data)
            is ApiResult.Failure -> VerificationResult(
                error = VerificationError(result.requestErrorType.toMediaVerificationError())
            )
        }
}
