package app.result

import com.bravirex.sdk_components.common.models.clean.verification.VerificationError

/**
 * The outcome of one upload-and-wait: the mapped response, or the error that ended it.
 */
data class VerificationResult<T>(
    val response: T? = null,
    val error: VerificationError? = null,
)
