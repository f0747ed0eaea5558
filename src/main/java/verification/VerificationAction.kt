package verification

import app.mapping.ResultMapper
import app.mapping.toVerificationError
import app.result.VerificationResult
import com.bravirex.sdk_components.common.models.api.response.error.VerificationErrorResponse
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.input.InputStatus
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError

/**
 * Result of a submitted input without payload: the socket's error for it, none when it went
 * through; an updated input counts as done unless it failed.
 */
internal class VerificationAction<T> : ResultMapper<T>() {
    override fun mapInput(input: Input): VerificationResult<T> = VerificationResult(
        error = if (input.status == InputStatus.ERROR) VerificationError(MediaVerificationError.fromId(input.error?.code)) else null
    )

    override fun mapError(verificationErrorResponse: VerificationErrorResponse): VerificationResult<T> =
        VerificationResult(error = verificationErrorResponse.toVerificationError())
}

internal typealias VerificationInputs<T> = VerificationAction<T>
