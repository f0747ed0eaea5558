/*
 * Tells the server to skip one input of a verification by sending a POST to a path built from both
 * ids. Both public calls go through skipInternal, which maps the outcome to an ApiResult in the
 * same way as the upload call. skip sends no body, and skipDoc adds a document type and group.
 */
package com.bravirex.sdk_components.common.api

import com.bravirex.sdk_components.common.models.api.request.SkipDocRequestBody
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.takeFrom
import java.net.UnknownHostException
import app.result.ApiResult
import app.result.RequestErrorType

class SkipApi(private val client: HttpClient) {

    suspend fun skip(
        verificationId: String,
        inputId: String,
    ): ApiResult<Unit> = skipInternal(verificationId, inputId)

    suspend fun skipDoc(
        verificationId: String,
        inputId: String,
        documentType: String,
        group: Int,
    ): ApiResult<Unit> = skipInternal(verificationId, inputId) {
        // The SkipDocRequestBody is serialized as JSON, the content type that skipInternal sets
        // before this block runs.
        setBody(
            SkipDocRequestBody(
                documentType,
                group
            )
        )
    }

    /**
     * requestBlock runs after the method, URL and content type are set, so it can add to or
     * override any of them.
     */
    private suspend fun skipInternal(
        verificationId: String,
        inputId: String,
        requestBlock: HttpRequestBuilder.() -> Unit = {},
    ): ApiResult<Unit> = try {

        client.request {
            method = HttpMethod.Post
            url.takeFrom("verifications/${verificationId}/inputs/${inputId}/skip")
            contentType(ContentType.Application.Json)
            requestBlock()
        }.body<Unit>()
        ApiResult.Success(Unit)

    } catch (exception: ResponseException) {
        ApiResult.Failure(
            RequestErrorType.fromStatusCode(exception.response.status.value),
            exception.message
        )
    } catch (exception: UnknownHostException) {
        ApiResult.Failure(RequestErrorType.NoConnection)
    } catch (exception: Throwable) {
        ApiResult.Failure(RequestErrorType.Generic)
    }

}
