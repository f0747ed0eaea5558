package com.bravirex.sdk_components.feature_data.selfie.data.repo

import app.result.VerificationResult
import app.verification.DefaultStatusVerifier
import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import selfie.SelfieApi

/** Uploads the selfie and waits for the selfie-photo input's result over the socket. */
class SelfieRepo(
    private val netManager: NetManager,
    private val selfieApi: SelfieApi,
) {
    suspend fun uploadSelfie(verificationId: String, selfiePath: String): VerificationResult<Any?> =
        netManager.processVerification(VerificationType.SELFIE_PHOTO, DefaultStatusVerifier()) {
            selfieApi.uploadSelfie(verificationId, selfiePath)
        }
}
