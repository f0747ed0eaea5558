/*
 * Turns a verification input or an error response into a VerificationResult that never carries a
 * response payload. An input succeeds only when its status code equals the SUCCESS status code.
 */
package app.verification

import app.mapping.ResultMapper
import app.mapping.toVerificationError
import app.result.VerificationResult
import com.bravirex.sdk_components.common.models.api.response.error.VerificationErrorResponse
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.input.InputStatus
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError

internal class DefaultStatusVerifier : ResultMapper<Any?>() {
    /**
     * A null status or any other code yields a MediaVerificationError.OTHER error.
     */
    override fun mapInput(input: Input): VerificationResult<Any?> = VerificationResult(
        response = null,
        error = if (input.status?.statusCode == InputStatus.SUCCESS.statusCode) null else VerificationError(MediaVerificationError.OTHER)
            )

    /**
     * The error body's payload is dropped; only the converted error is kept.
     */
    override fun mapError(verificationErrorResponse: VerificationErrorResponse): VerificationResult<Any?> =
        VerificationResult(null, verificationErrorResponse.toVerificationError())
}
