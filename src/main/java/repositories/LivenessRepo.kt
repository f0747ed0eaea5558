package repositories

import app.result.VerificationResult
import app.verification.DefaultStatusVerifier
import com.bravirex.sdk_components.common.api.MediaUploadApi
import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.models.api.request.MediaType
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType

/**
 * Uploads a recorded video to its input and waits for the input's result over the socket. One
 * implementation per input (selfie video, voice video, video agreement).
 */
abstract class LivenessRepo(
    private val netManager: NetManager,
    private val mediaUploadApi: MediaUploadApi,
    private val verificationType: VerificationType,
    private val mediaType: MediaType,
) {
    suspend fun uploadVideo(verificationId: String, path: String): VerificationResult<Any?> =
        netManager.processVerification(verificationType, DefaultStatusVerifier()) {
            mediaUploadApi.uploadMedia(verificationId, mediaType, path)
        }

    suspend fun verify(verificationId: String, path: String): VerificationResult<Any?> =
        uploadVideo(verificationId, path)
}
