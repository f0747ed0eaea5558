/*
 * Uploads an e-signature image for a flow through the shared media upload call, tagged as
 * ESIGNATURE_IMAGE. The result comes back as ApiResult<Unit>.
 */
package app.media.upload

import app.result.ApiResult
import com.bravirex.sdk_components.common.api.MediaUploadApi
import com.bravirex.sdk_components.common.models.api.request.MediaType
import io.ktor.client.HttpClient
import urlmanager.UrlManager

class SignatureUploadApi(
    client: HttpClient,
    urlManager: UrlManager
) : MediaUploadApi(client, urlManager) {
    suspend fun uploadSignature(flowId: String, signature: String): ApiResult<Unit> {
        return uploadMedia(flowId, MediaType.ESIGNATURE_IMAGE, signature)
    }
}
