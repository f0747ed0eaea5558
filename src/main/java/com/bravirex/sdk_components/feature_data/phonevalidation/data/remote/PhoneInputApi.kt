package com.bravirex.sdk_components.feature_data.phonevalidation.data.remote

import app.result.ApiResult
import app.result.RequestErrorType
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import com.bravirex.sdk_components.feature_data.phonevalidation.data.remote.model.PhoneUploadData
import com.bravirex.sdk_components.feature_data.phonevalidation.data.remote.model.PhoneUploadRequestBody
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.net.UnknownHostException
import locale.LocaleContextWrapper

/**
 * Both calls post to the phone input of the verification: without a code an SMS code is sent to
 * the number, with one the code is checked.
 */
internal class PhoneInputApi(private val client: HttpClient) {

    suspend fun sendSms(verificationId: String, phoneNumber: String, country: Country): ApiResult<Unit> =
        post(verificationId, phoneNumber, country, null)

    suspend fun verifyPhoneNumber(
        verificationId: String,
        phoneNumber: String,
        country: Country,
        confirmationCode: String
    ): ApiResult<Unit> = post(verificationId, phoneNumber, country, confirmationCode)

    private suspend fun post(
        verificationId: String,
        phoneNumber: String,
        country: Country,
        confirmationCode: String?
    ): ApiResult<Unit> {
        val inputType = VerificationType.PHONE_VERIFICATION.id
        return runCatching {
            client
                .post("verifications/$verificationId/inputs/$inputType") {
                    contentType(ContentType.Application.Json)
                    setBody(
                        PhoneUploadRequestBody(
                            inputType = inputType,
                            data = PhoneUploadData(
                                phoneNumber = phoneNumber,
                                countryCode = country.code,
                                dialingCode = country.dialingCode,
                                locale = LocaleContextWrapper.currentLanguage(),
                                confirmationCode = confirmationCode
                            )
                        )
                    )
                }.body<Unit>()
        }
            .mapCatching { ApiResult.Success(it) }
            .getOrElse { error ->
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
