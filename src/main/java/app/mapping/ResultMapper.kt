package app.mapping

import app.result.VerificationResult
import com.bravirex.sdk_components.common.models.api.response.error.VerificationErrorResponse
import com.bravirex.sdk_components.common.models.clean.input.Input

/**
 * Turns what the socket reports for one step into that step's result: the finished input, or the
 * error sent for it.
 */
abstract class ResultMapper<T> {
    abstract fun mapInput(input: Input): VerificationResult<T>

    abstract fun mapError(verificationErrorResponse: VerificationErrorResponse): VerificationResult<T>
}
