/*
 * Fetches translation JSON for a given type through the injected Ktor client and folds every
 * outcome, success or thrown error, into an ApiResult, so callers never receive an exception.
 */
package com.bravirex.sdk_components.common.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import java.net.UnknownHostException
import kotlinx.serialization.json.JsonElement
import app.result.ApiResult
import app.result.RequestErrorType
import urlmanager.UrlManager

class TranslationsApi(
    private val client: HttpClient,
    private val urlManager: UrlManager
) {
    /**
     * The type string is set as the request URL, then its host is overwritten with the web
     * verification base URL.
     */
    suspend fun getTranslationsForMerlinType(merlinType: String): ApiResult<JsonElement> {
        return runCatching {
            client.request {
                method = HttpMethod.Get
                url(merlinType)
                url {
                    host = urlManager.getUrls().webVerificationBaseUrl
                }
            }.call.body<JsonElement>()
        }.fold(
            onSuccess = { ApiResult.Success(it) },
            onFailure = {
                when (it) {
                    is ResponseException -> {
                        // HTTP error statuses arrive as ResponseException only if the client
                        // validates responses; the status code picks the error type, an unknown
                        // host maps to Cancelled and any other failure to Timeout.
                        ApiResult.Failure(errorType = RequestErrorType.fromStatusCode(it.response.status.value), it.message)
                    }
                    is UnknownHostException -> ApiResult.Failure(errorType = RequestErrorType.Cancelled)
                    else -> ApiResult.Failure(errorType = RequestErrorType.Timeout)
                }
            }
        )
    }
}
