package repository

import app.result.VerificationResult

/**
 * Email ownership check: send the address (a code goes to it), send it again for a new code,
 * check the code, or skip the step.
 */
interface EmailVerificationRepository {
    suspend fun submitEmail(verificationId: String, email: String): VerificationResult<String>

    suspend fun resendCode(verificationId: String, email: String): VerificationResult<String>

    suspend fun verifyEmail(verificationId: String, email: String, code: String): VerificationResult<Unit>

    suspend fun skip(verificationId: String): VerificationResult<Unit>
}
