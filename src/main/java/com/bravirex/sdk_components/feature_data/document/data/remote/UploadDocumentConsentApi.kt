/*
 * Records that the user accepted the additional document consents for a verification by posting
 * JSON to its additional-consents input, and returns the response body as a String. The request
 * body wraps a single DocConsents entry built from the given ConsentData, with acceptance fixed to
 * true and the caller's signedAt. Errors are mapped to ApiResult.Failure the same way as in
 * CustomDocUploadApi.
 */
package com.bravirex.sdk_components.feature_data.document.data.remote

import app.result.ApiResult
import app.result.RequestErrorType
import com.bravirex.sdk_components.common.models.clean.prefetch.ConsentData
import com.bravirex.sdk_components.feature_data.document.domain.model.Data
import com.bravirex.sdk_components.feature_data.document.domain.model.DocConsentRequestBody
import com.bravirex.sdk_components.feature_data.document.domain.model.DocConsents
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.net.UnknownHostException

internal class UploadDocumentConsentApi(private val client: HttpClient) {
    suspend fun uploadDocumentConsent(
        verificationId: String,
        consentData: ConsentData, signedAt: String
    ): ApiResult<String> {
        return try {
            // The path is relative, so the host comes from the HttpClient's own configuration.
            val url =
                "verifications/" + verificationId + "/inputs/additional-consents"

            // The list always holds exactly one entry, and its second argument is the literal
            // true.
            val body = DocConsentRequestBody(
                data = Data(
                    mutableListOf(
                        DocConsents(
                            consentData.stepId,
                            true,
                            signedAt,
                            consentData.country,
                            consentData.documents
                        )
                    )
                )
            )

            // The body is read as a String, so whatever the server sends comes back unparsed
            // inside Success.
            val response: String = client.post {
                url(url)
                contentType(ContentType.Application.Json)
                setBody(body)
            }.body()

            ApiResult.Success<String>(response)
        } catch (e: Throwable) {
            // The try covers building and serializing the body as well as the request, so any
            // throwable from those steps also ends up as a Failure.
            when (e) {
                is ResponseException -> {
                    ApiResult.Failure(
                        RequestErrorType.fromStatusCode(e.response.status.value),
                        e.message
                    )
                }

                is UnknownHostException -> {
                    ApiResult.Failure(RequestErrorType.Cancelled)
                }

                else -> ApiResult.Failure(RequestErrorType.Timeout)
            }
        }
    }
}
