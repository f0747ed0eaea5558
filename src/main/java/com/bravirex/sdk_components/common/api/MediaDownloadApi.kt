/*
 * Fetches a stored file's raw bytes with one GET request and wraps the outcome in an ApiResult, so
 * errors thrown by the request come back as Failure values rather than exceptions.
 */
package com.bravirex.sdk_components.common.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import java.net.UnknownHostException
import urlmanager.UrlManager
import app.result.ApiResult
import app.result.RequestErrorType

internal class MediaDownloadApi(
    private val client: HttpClient,
    private val urlManager: UrlManager
) {

    suspend fun downloadMedia(location: String): ApiResult<ByteArray> {
        return try {
            val response = client.request {
                method = HttpMethod.Get
                // Sets only the relative path and query; the host is filled in on the following
                // line.
                url("file/?location=$location")
                // Applies the base address supplied by the url manager to the request url
                url { host = urlManager.getUrls().baseUrl }
            }.body<ByteArray>()
            return ApiResult.Success(response)
        } catch (ex: Throwable) {
            // A ResponseException's HTTP status (for example 404) selects the error type, a failed
            // host lookup becomes UnknownHost, and every other throwable is reported as Timeout.
            when (ex) {
                is ResponseException -> ApiResult.Failure(
                    RequestErrorType.fromStatusCode(ex.response.status.value),
                    ex.message
                )
                is UnknownHostException -> ApiResult.Failure(RequestErrorType.UnknownHost)
                else -> ApiResult.Failure(RequestErrorType.Timeout)
            }
        }
    }
}
