/*
 * Wraps three HTTP calls made through one injected Ktor client: getting an authorization token,
 * creating a verification, and posting signals data. Each method runs its request inside
 * runCatching, decodes the body into the expected type, and turns the outcome into an ApiResult.
 * Every method sorts failures by exception type into the same three cases, so these calls return a
 * Failure instead of throwing. Apart from the client and the JSON codec, no state is shared
 * between calls.
 */
package com.bravirex.sdk_components.feature_data.prefetch.data.remote

import android.util.Base64
import com.bravirex.sdk_components.common.models.api.request.signals.SignalsDataBody
import com.bravirex.sdk_components.common.models.clean.MetadataProxy
import com.bravirex.sdk_components.feature_data.prefetch.data.remote.model.request.CreateVerificationRequestBody
import com.bravirex.sdk_components.feature_data.prefetch.data.remote.model.response.CreateVerificationResponse
import com.bravirex.sdk_components.feature_data.prefetch.data.remote.model.response.NewAuthorizationTokenResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.utils.EmptyContent
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.Parameters
import io.ktor.http.contentType
import java.net.UnknownHostException
import json.JsonCodec
import app.result.ApiResult
import app.result.RequestErrorType

internal class InitializationApi(
    private val client: HttpClient,
    private val jsonBuilder: JsonCodec,
) {
    /**
     * Posts a form that uses the application key grant. The flow_id parameter is appended only
     * when flowId is non-null.
     */
    suspend fun createAuthToken(
        applicationKey: String,
        flowId: String?
    ): ApiResult<NewAuthorizationTokenResponse> = runCatching {
        val response: HttpResponse = client.submitForm(
            url = "oauth/token",
            formParameters = Parameters.build {
                append("grant_type", "application_key")
                append("application_key", applicationKey)
                append("scope", "openid verification_flow")
                flowId?.also { append("flow_id", it) }
            },
        ) {
            method = HttpMethod.Post
            // The Basic credential is the application key followed by a colon, so the password
            // part is empty. For a key "k1", the encoded text is "k1:". NO_WRAP keeps the Base64
            // output on one line, because a line break inside a header value would be invalid.
            header(
                key = HttpHeaders.Authorization,
                value = "Basic " + Base64.encodeToString(
                    String.format("%s:", applicationKey).toByteArray(),
                    Base64.NO_WRAP
                )
            )
        }

        response.body<NewAuthorizationTokenResponse>()
    }.mapCatching {
        ApiResult.Success(it)
    }.getOrElse { throwable ->
        when (throwable) {
            is ResponseException -> {
                // A ResponseException carries the HTTP response, so its status code chooses the
                // error type and its message is kept.
                ApiResult.Failure(
                    errorType = RequestErrorType.fromStatusCode(statusCode = throwable.response.status.value),
                    errorMessage = throwable.message
                )
            }

            is UnknownHostException -> {
                // A host that cannot be resolved is reported as Cancelled.
                ApiResult.Failure(
                    errorType = RequestErrorType.Cancelled
                )
            }

            else -> {
                // Any other throwable, including I/O and deserialization errors, is reported as
                // Timeout.
                ApiResult.Failure(
                    errorType = RequestErrorType.Timeout
                )
            }
        }
    }

    /**
     * The authToken is placed after the Basic scheme exactly as given, with no further encoding.
     */
    suspend fun createVerification(
        authToken: String,
        flowId: String?,
        identityId: String?,
        metadataProxy: MetadataProxy?,
        configurationId: String?,
        encryptionConfigurationId: String?
    ): ApiResult<CreateVerificationResponse> = runCatching {
        val response: HttpResponse = client.post(
            urlString = "verifications",
        ) {
            header(
                key = HttpHeaders.Authorization,
                value = "Basic $authToken",
            )
            contentType(ContentType.Application.Json)
            // The arguments are positional, so their order must match the constructor of
            // CreateVerificationRequestBody. The init result of metadataProxy is rendered to text
            // and parsed back into a JSON element, so it nests as structured JSON. If the proxy or
            // its init result is null, the field is null.
            setBody(
                CreateVerificationRequestBody(
                    flowId,
                    identityId,
                    metadataProxy?.init()?.let { jsonBuilder.parseToJsonElement(it.toString()) },
                    configurationId,
                    encryptionConfigurationId
                )
            )
        }

        response.body<CreateVerificationResponse>()
    }.mapCatching {
        ApiResult.Success(it)
    }.getOrElse { throwable ->
        when (throwable) {
            is ResponseException -> {
                ApiResult.Failure(
                    errorType = RequestErrorType.fromStatusCode(statusCode = throwable.response.status.value),
                    errorMessage = throwable.message
                )
            }

            is UnknownHostException -> {
                ApiResult.Failure(
                    errorType = RequestErrorType.Cancelled
                )
            }

            else -> {
                ApiResult.Failure(
                    errorType = RequestErrorType.Timeout
                )
            }
        }
    }

    /**
     * Sends no Authorization header, unlike createVerification.
     */
    suspend fun sendSignalsData(
        body: SignalsDataBody?
    ): ApiResult<Unit> = runCatching {
        val response: HttpResponse = client.post(
            urlString = "/verification/v1/signals",
        ) {
            contentType(ContentType.Application.Json)
            // A null body sends EmptyContent, so the request still goes out with no payload.
            body?.let {
                setBody(it)
            } ?: run{
                setBody(EmptyContent)
            }
        }

        // Decoding to Unit ignores the response content, so only success or failure is reported.
        response.body<Unit>()
    }.mapCatching {
        ApiResult.Success(it)
    }.getOrElse { throwable ->
        when (throwable) {
            is ResponseException -> {
                ApiResult.Failure(
                    errorType = RequestErrorType.fromStatusCode(statusCode = throwable.response.status.value),
                    errorMessage = throwable.message
                )
            }

            is UnknownHostException -> {
                ApiResult.Failure(
                    errorType = RequestErrorType.Cancelled
                )
            }

            else -> {
                // The error mapping matches the other two methods, so callers can handle all three
                // results the same way.
                ApiResult.Failure(
                    errorType = RequestErrorType.Timeout
                )
            }
        }
    }
}
