/*
 * Uploads one document image for a verification as a multipart POST and turns the outcome into an
 * ApiResult. The form carries the verification id and the custom-document input id, then, when a
 * page is given, the document type, an optional country and region and a page id, and last the
 * file bytes under the media type's part name. The call returns Success(Unit) when the request and
 * the body read finish without throwing. A thrown error becomes a Failure chosen by its type.
 */
package com.bravirex.sdk_components.feature_data.document.data.remote

import app.result.ApiResult
import app.result.RequestErrorType
import com.bravirex.sdk_components.common.models.api.request.MediaType
import com.bravirex.sdk_components.common.models.clean.CustomDoc
import com.bravirex.sdk_components.common.models.clean.DocPage
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import network.UrlManager
import media.FileUtils
import java.io.File
import java.net.UnknownHostException

internal class CustomDocUploadApi(
    private val client: HttpClient,
    private val urlManager: UrlManager
) {
    suspend fun uploadCustomDoc(
        verificationId: String,
        filePath: String,
        page: DocPage<CustomDoc>?
    ): ApiResult<Unit> {
        val mediaType = MediaType.CUSTOM_DOCUMENT

        // Fields are appended in this order, so the metadata parts come before the file part.
        val formData = formData {
            append("verificationId", verificationId)
            append("inputId", mediaType.inputId)
            // A null page sends only verificationId, inputId and the file, with no document
            // fields.
            page?.let {
                val customDoc = it.document
                append("documentType", customDoc.id)
                customDoc.country?.let { country ->
                    append("country", country.code)
                }
                customDoc.region?.let { region ->
                    append("region", region)
                }
                // Multi-page wins over side: a multi-page document sends "multi" even for its
                // front, and a single-page document with isFrontSide false sends "back".
                append(
                    "pageId", when {
                        customDoc.isMultiPage -> "multi"
                        it.isFrontSide -> "front"
                        else -> "back"
                    }
                )
            }

            val file = File(filePath)
            // The whole file is read into memory while the form is built, before any request
            // starts.
            val byteArray = file.readBytes()
            val mimeType = FileUtils.getMimeType(filePath)
            // Content-Type is left out when FileUtils finds no MIME type, but Content-Disposition
            // always carries the file name.
            val headers = Headers.build {
                mimeType?.let { append(HttpHeaders.ContentType, it) }
                append(HttpHeaders.ContentDisposition, "filename=${file.name}")
            }

            append(mediaType.partName, byteArray, headers)
        }

        return try {
            client.post {
                setBody(MultiPartFormDataContent(formData))

                url("file")

                url {
                    host = urlManager.getUrls().baseUrl
                }
            }.body<Unit>()

            ApiResult.Success(Unit)
        } catch (e: Throwable) {
            // A ResponseException keeps its HTTP status, mapped through
            // RequestErrorType.fromStatusCode, along with its message, while every other throwable
            // gets a fixed error type and no message.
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
