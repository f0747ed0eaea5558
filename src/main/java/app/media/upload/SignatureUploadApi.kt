package app.media.upload

import android.util.Base64
import app.result.ApiResult
import com.bravirex.sdk_components.common.api.MediaUploadApi
import com.bravirex.sdk_components.common.models.api.request.MediaType
import io.ktor.client.HttpClient
import java.io.File
import urlmanager.UrlManager

class SignatureUploadApi(
    client: HttpClient,
    urlManager: UrlManager
) : MediaUploadApi(client, urlManager) {

    /**
     * Sends the base64 signature image as ESIGNATURE_IMAGE media of the verification id and passes
     * the result through unchanged. The image goes through a temporary file, deleted afterwards.
     */
    suspend fun uploadSignature(id: String, base64Image: String): ApiResult<Unit> {
        val file = File.createTempFile("signature", ".png")
        return try {
            file.writeBytes(Base64.decode(base64Image, Base64.DEFAULT))
            uploadMedia(id, MediaType.ESIGNATURE_IMAGE, file.path)
        } finally {
            file.delete()
        }
    }
}
