package com.bravirex.sdk_components.feature_data.location.remote

import app.result.ApiResult
import app.result.RequestErrorType
import com.bravirex.sdk_components.common.models.clean.verification.InputIdType
import com.bravirex.sdk_components.feature_data.location.remote.model.LocationUploadData
import com.bravirex.sdk_components.feature_data.location.remote.model.LocationUploadRequestBody
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.net.UnknownHostException

internal class LocationUploadApi(private val client: HttpClient) {

    suspend fun upload(verificationId: String, data: LocationUploadData): ApiResult<Unit> {
        val inputType = InputIdType.GEOLOCATION_DATA.id
        return runCatching {
            client.post("verifications/$verificationId/inputs/$inputType") {
                contentType(ContentType.Application.Json)
                setBody(LocationUploadRequestBody(inputType, data))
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
