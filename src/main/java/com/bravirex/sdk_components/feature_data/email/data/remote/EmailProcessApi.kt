/*
 * Sends email verification inputs to a remote service over an injected Ktor HttpClient and turns
 * each outcome into an ApiResult. Both methods POST a JSON EmailUploadRequestBody to the same
 * path, built from the verification id and the email verification type id. They differ only in
 * whether the body carries a confirmation code. Failures are caught and mapped: HTTP error
 * responses become a status-based error type with the message, unresolved hosts become NoInternet,
 * and anything else becomes Unknown.
 */
package com.bravirex.sdk_components.feature_data.email.data.remote

import app.result.ApiResult
import app.result.RequestErrorType
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import com.bravirex.sdk_components.feature_data.email.data.remote.model.EmailUploadData
import com.bravirex.sdk_components.feature_data.email.data.remote.model.EmailUploadRequestBody
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import java.net.UnknownHostException
import locale.LocaleContextWrapper
import io.ktor.http.ContentType
import io.ktor.http.contentType

internal class EmailProcessApi(private val client: HttpClient) {

    /**
     * Sends the address and the current language with confirmationCode left at its null default.
     * Success carries Unit, because the response content is read as Unit and not used.
     */
    suspend fun submitEmail(
        verificationId: String,
        emailAddress: String
    ): ApiResult<Unit> {
        // One value feeds both the URL path and the body's inputType, so the two always match.
        val inputType = VerificationType.EMAIL_VERIFICATION.id
        // runCatching catches every Throwable, including coroutine cancellation, which then comes
        // back as ApiResult.Failure(Unknown) instead of propagating.
        return runCatching {
            // ResponseException reaches the mapping below only if the client is configured to
            // throw on non-success statuses.
            client
                .post("verifications/$verificationId/inputs/$inputType") {
                    // Sets the request content type
                    contentType(ContentType.Application.Json)
                    // The locale is read at call time, so it reflects the language active when the
                    // request is built.
                    setBody(
                        EmailUploadRequestBody(
                            inputType = inputType,
                            data = EmailUploadData(
                                emailAddress = emailAddress,
                                locale = LocaleContextWrapper.currentLanguage()
                            )
                        )
                    )
                }.body<Unit>()
        }
            .mapCatching { ApiResult.Success(it) }
            .getOrElse { error ->
                // Maps request failures to the matching error type
                when (error) {
                    is ResponseException -> ApiResult.Failure(
                        RequestErrorType.fromStatusCode(error.response.status.value),
                        error.message
                    )
                    is UnknownHostException -> ApiResult.Failure(RequestErrorType.NoInternet)
                    else -> ApiResult.Failure(RequestErrorType.Unknown)
                }
            }
    }

    /**
     * Posts to the same endpoint as submitEmail. The body differs only by the added
     * confirmationCode.
     */
    suspend fun verifyEmail(
        verificationId: String,
        emailAddress: String,
        confirmationCode: String
    ): ApiResult<Unit> {
        val inputType = VerificationType.EMAIL_VERIFICATION.id
        // The error mapping here duplicates the one in submitEmail, so any change to it must be
        // made in both methods.
        return runCatching {
            client
                .post("verifications/$verificationId/inputs/$inputType") {
                    // Sets the request content type
                    contentType(ContentType.Application.Json)
                    setBody(
                        EmailUploadRequestBody(
                            inputType = inputType,
                            data = EmailUploadData(
                                emailAddress = emailAddress,
                                locale = LocaleContextWrapper.currentLanguage(),
                                confirmationCode = confirmationCode
                            )
                        )
                    )
                }.body<Unit>()
        }
            .mapCatching { ApiResult.Success(it) }
            .getOrElse { error ->
                // Maps request failures to the matching error type
                when (error) {
                    is ResponseException -> ApiResult.Failure(
                        RequestErrorType.fromStatusCode(error.response.status.value),
                        error.message
                    )
                    is UnknownHostException -> ApiResult.Failure(RequestErrorType.NoInternet)
                    else -> ApiResult.Failure(RequestErrorType.Unknown)
                }
            }
    }
}
