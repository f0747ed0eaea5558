package repository

import app.result.VerificationResult
import com.bravirex.sdk_components.feature_data.esign.data.repo.VerificationProcessStatus

/** Uploads the drawn signature (the saved image's path) as the e-sign input's image. */
internal interface ESignSignatureTouchSignUploadRepo {
    suspend fun upload(inputId: String, image: String): VerificationResult<VerificationProcessStatus?>
}
