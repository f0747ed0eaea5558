/*
 * Turns a verification input or an error response into a VerificationResult typed for String,
 * whose response is always null.
 */
package app.verification

import app.mapping.ResultMapper
import app.mapping.toVerificationError
import app.result.VerificationResult
import com.bravirex.sdk_components.common.models.api.response.error.VerificationErrorResponse
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError

internal class StringVerifier : ResultMapper<String?>() {

    /**
     * Success depends only on inputData being non-null; the status is not checked, and a null
     * inputData gives MediaVerificationError.OTHER.
     */
    override fun mapInput(input: Input): VerificationResult<String?> = VerificationResult(
        response = null,
        error = if(input.inputData != null) null
        else VerificationError(MediaVerificationError.OTHER)
    )

    /**
     * Only the converted error is kept from the error response.
     */
    override fun mapError(verificationErrorResponse: VerificationErrorResponse): VerificationResult<String?> =
        VerificationResult(null, verificationErrorResponse.toVerificationError())
}
