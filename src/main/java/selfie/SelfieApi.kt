/*
 * Sends a selfie photo through the shared media upload, tagged with the selfie media type.
 */
package selfie

import com.bravirex.sdk_components.common.api.MediaUploadApi
import com.bravirex.sdk_components.common.models.api.request.MediaType
import io.ktor.client.HttpClient
import urlmanager.UrlManager

/** Uploads a selfie photo (multipart /file, input selfie-photo). */
class SelfieApi(client: HttpClient, urlManager: UrlManager) : MediaUploadApi(client, urlManager) {
    /**
     * Returns whatever uploadMedia returns for this verification id and file path.
     */
    suspend fun uploadSelfie(verificationId: String, selfiePath: String) =
        uploadMedia(verificationId, MediaType.SELFIE, selfiePath)
}
