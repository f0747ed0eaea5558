package verification

import app.error.ConnectionError

/**
 * One verification.input.processed event: which input (identityId) and group it is about, the
 * error text, and the error itself when the input failed.
 */
data class VerificationResult(
    val identityId: String?,
    val group: Int,
    val message: String?,
    val documentOptional: Boolean?,
    val verificationData: VerificationData?,
    val error: ConnectionError?,
)
