package com.bravirex.sdk_components.feature_data.esign.data.repo

import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType

import signaturehandler.ESignUploadHandler

import app.media.upload.SignatureUploadApi

import app.result.VerificationResult

import repository.ESignSignatureTouchSignUploadRepo

internal class ESignSignatureTouchSignUploadRepoImpl(
    private val netManager: NetManager,
    private val touchSignImageUploadApi: SignatureUploadApi,
) : ESignSignatureTouchSignUploadRepo {

    /**
     * The saved image's path is passed on unchanged. The outcome comes from
     * netManager.processVerification together with ESignUploadHandler under the E_SIGN type.
     */
    override suspend fun upload(inputId: String, image: String):
            VerificationResult<VerificationProcessStatus?> = netManager.processVerification(
        VerificationType.E_SIGN,
        ESignUploadHandler()
    ) {
        touchSignImageUploadApi.uploadSignature(inputId, image)
    }
}
