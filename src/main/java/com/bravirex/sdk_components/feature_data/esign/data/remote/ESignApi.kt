/*
 * Sends a signer's e-sign inputs to the server with a Ktor HttpClient and turns the outcome into
 * an ApiResult. The request is a JSON PUT to the verification's inputs path for the E_SIGN type.
 * The inputs map is flattened into a list of detail entries inside the body. A response read as
 * Unit is wrapped in Success, and failures are sorted by exception type into a RequestErrorType.
 */
package com.bravirex.sdk_components.feature_data.esign.data.remote

import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import com.bravirex.sdk_components.feature_data.esign.data.remote.model.ESignData
import com.bravirex.sdk_components.feature_data.esign.data.remote.model.ESignReadDetails
import com.bravirex.sdk_components.feature_data.esign.data.remote.model.ESignUploadRequestBody
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.net.UnknownHostException
import app.result.ApiResult
import app.result.RequestErrorType

class ESignApi(
    private val client: HttpClient
) {
    /**
     * Any exception thrown while sending or reading the response becomes ApiResult.Failure instead
     * of propagating.
     */
    suspend fun uploadInputs(
        verificationId: String,
        fullName: String,
        inputs: Map<String, String>,
        signedAt: String
    ): ApiResult<Unit> = runCatching {
        // The last path segment comes from VerificationType.E_SIGN.id, so this endpoint always
        // addresses the e-sign step of the given verification.
        client.put("verifications/$verificationId/inputs/${VerificationType.E_SIGN.id}") {
            contentType(ContentType.Application.Json)
            setBody(
                ESignUploadRequestBody(
                    ESignData(
                        fullName,
                        inputs.map {
                            // Each map entry becomes one detail holding the key and then the
                            // value. An empty map sends an empty list.
                            ESignReadDetails(it.key, it.value)
                        },
                        signedAt
                    )
                )
            )
        }.body<Unit>()
    }.mapCatching<ApiResult<Unit>, Unit> {
        ApiResult.Success(it)
    }.getOrElse { error ->
        // Map the failure to an error type: HTTP status, no connection or unknown
        when (error) {
            is ResponseException -> ApiResult.Failure(
                RequestErrorType.fromStatusCode(error.response.status.value),
                error.message
            )
            is UnknownHostException -> ApiResult.Failure(RequestErrorType.NoConnection)
            else -> ApiResult.Failure(RequestErrorType.Unknown)
        }
    }
}
