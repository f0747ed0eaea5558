/*
 * Runs each step of email verification through NetManager.processVerification, passing
 * EMAIL_VERIFICATION, an inputs or action object and a lambda that makes the remote call.
 * Submitting and resending share one path, so a resend sends the same submit request again.
 * Skipping calls SkipApi instead of EmailProcessApi and passes two more arguments to the wrapper.
 */
package com.bravirex.sdk_components.feature_data.email.data.repo

import com.bravirex.sdk_components.common.api.SkipApi
import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import com.bravirex.sdk_components.feature_data.email.data.remote.EmailProcessApi
import verification.VerificationAction
import verification.VerificationInputs
import repository.EmailVerificationRepository
import app.result.VerificationResult

internal class DefaultEmailVerificationRepository(
    private val netManager: NetManager,
    private val emailProcessApi: EmailProcessApi,
    private val skipApi: SkipApi
) : EmailVerificationRepository {

    override suspend fun submitEmail(verificationId: String, email: String): VerificationResult<String> {
        // The wrapper's result is rebuilt so the caller gets the submitted email back as data
        // along with any error it carried. The email is returned even when an error is set.
        return netManager.processVerification(
            VerificationType.EMAIL_VERIFICATION,
            VerificationInputs<Unit>()
        ) {
            emailProcessApi.submitEmail(verificationId, email)
        }.let { VerificationResult(email, it.error) }
    }

    /**
     * A new code is asked for by sending the address again.
     */
    override suspend fun resendCode(verificationId: String, email: String): VerificationResult<String> =
        submitEmail(verificationId, email)

    override suspend fun verifyEmail(
        verificationId: String,
        email: String,
        code: String
    ): VerificationResult<Unit> {
        // Unlike submitEmail, the wrapper's result is returned unchanged.
        return netManager.processVerification(
            VerificationType.EMAIL_VERIFICATION,
            VerificationAction()
        ) {
            emailProcessApi.verifyEmail(
                verificationId,
                email,
                code
            )
        }
    }

    override suspend fun skip(verificationId: String): VerificationResult<Unit> {
        return netManager.processVerification(
            VerificationType.EMAIL_VERIFICATION,
            VerificationAction(),
            null,
            true
        ) {
            // The step to skip is given by the same type's id, so this request targets only the
            // email step of the verification.
            skipApi.skip(
                verificationId,
                VerificationType.EMAIL_VERIFICATION.id
            )
        }
    }

}
