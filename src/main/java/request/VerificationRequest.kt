package request

import app.mapping.ResultMapper
import app.mapping.toVerificationError
import app.result.VerificationResult
import com.bravirex.sdk_components.common.models.api.response.error.VerificationErrorResponse
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.verification.ErrorDetails
import verification.VerificationAction

/**
 * Result of the connection check: like any input, but a restriction error carries its
 * RestrictionErrorDetails, which the VPN screen reads.
 */
internal class VerificationRequest : ResultMapper<Unit>() {
    override fun mapInput(input: Input): VerificationResult<Unit> = VerificationAction<Unit>().mapInput(input)

    override fun mapError(verificationErrorResponse: VerificationErrorResponse): VerificationResult<Unit> =
        VerificationResult(error = verificationErrorResponse.toVerificationError(ErrorDetails.RestrictionErrorDetails()))
}
