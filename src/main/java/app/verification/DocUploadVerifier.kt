/*
 * Turns a document upload input or an error response into a VerificationResult typed for
 * DocUploadResponse. Inputs never carry a payload, while error responses can.
 */
package app.verification

import app.mapping.ResultMapper
import app.mapping.toVerificationError
import app.result.VerificationResult
import com.bravirex.sdk_components.common.models.api.response.error.VerificationErrorResponse
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import com.bravirex.sdk_components.feature_data.document.data.remote.model.DocUploadResponse

internal class DocUploadVerifier : ResultMapper<DocUploadResponse?>() {

    /**
     * Success depends only on inputData being non-null; the status code is not checked, and a null
     * inputData gives MediaVerificationError.OTHER.
     */
    override fun mapInput(input: Input): VerificationResult<DocUploadResponse?> = VerificationResult(
        response = null,
        error = if(input.inputData != null) null
        else VerificationError(MediaVerificationError.OTHER)
    )

    /**
     * Keeps the response from the error body when present, else null, alongside the converted
     * error.
     */
    override fun mapError(verificationErrorResponse: VerificationErrorResponse): VerificationResult<DocUploadResponse?> =
        Pair(verificationErrorResponse.toVerificationError(), verificationErrorResponse.response).let{ (error, response) ->
            if (response != null) VerificationResult(response, error)
            else VerificationResult(null, error)
        }
}
