/*
 * Asks the server for the connection-data input of a verification and turns the outcome into an
 * ApiResult. The response body is discarded. Server errors keep their status code, an unknown host
 * becomes Cancelled, and every other failure is reported as Timeout.
 */
package com.bravirex.sdk_components.feature_data.iprestrictions.data.remote

import app.result.ApiResult
import app.result.RequestErrorType

import com.bravirex.sdk_components.common.models.clean.verification.VerificationType

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.get
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType

import java.net.UnknownHostException

internal class ConnectionApi(private val client: HttpClient) {
    suspend fun connect(verificationId: String): ApiResult<Unit> {
        // Relative path "verifications/<verificationId>/inputs/<connection id>", resolved against
        // the client's base URL.
        val url = "verifications/" +
            verificationId +
            "/inputs/" +
            VerificationType.CONNECTION_DATA.id
        return try {
            // Reading the body as Unit only checks that the call completed.
            val response: Unit = client.get {
                url(url)
                contentType(ContentType.Application.Json)
            }.body()
            ApiResult.Success(response)
        } catch (ex: ResponseException) {
            // The HTTP status picks the error type, for example 404 goes through fromStatusCode.
            ApiResult.Failure(
                RequestErrorType.fromStatusCode(ex.response.status.value),
                ex.message
            )
        } catch (ex: UnknownHostException) {
            ApiResult.Failure(RequestErrorType.Cancelled)
        } catch (ex: Throwable) {
            // Any remaining Throwable ends up here.
            ApiResult.Failure(RequestErrorType.Timeout)
        }
    }
}
