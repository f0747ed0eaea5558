/*
 * Sends one captured file to the server as a multipart POST, along with its verification id, input
 * id and optional document metadata, and returns the outcome as an ApiResult instead of throwing.
 * The form is built in full before the request is made. Request failures are sorted into a
 * status-based error, a no-connection error or a generic one.
 */
package com.bravirex.sdk_components.common.api

import com.bravirex.sdk_components.common.models.api.request.MediaType
import com.bravirex.sdk_components.common.models.clean.DocPage
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import java.io.File
import java.net.UnknownHostException
import media.FileUtils
import urlmanager.UrlManager
import app.result.ApiResult
import app.result.RequestErrorType

open class MediaUploadApi(
    private val client: HttpClient,
    private val urlManager: UrlManager,
) {

    open suspend fun uploadMedia(
        verificationId: String,
        type: MediaType,
        filePath: String,
        page: DocPage<*>? = null,
    ): ApiResult<Unit> {

        val multipartData = formData {
            append("verificationId", verificationId)
            append("inputId", type.inputId)

            // Document metadata is sent only when a page is given, and country, region and
            // overriddenFields are each left out when null.
            if (page != null) {
                val doc = page.document
                append("documentType", doc.id)
                doc.country?.code?.let { append("country", it) }
                doc.region?.let { append("region", it) }
                doc.toJson()?.let { append("overriddenFields", it) }

                // Document fields are appended under their own keys after the fixed ones. A field
                // whose key matches a fixed key adds a second part with that name rather than
                // replacing the first.
                doc.documentFields?.forEach {
                    append(it.key, it.value)
                }

                append("pageId", if (page.isFrontSide) "front" else "back")
            }

            // The whole file is read into memory here. This happens before the try, so a missing
            // or unreadable file throws out of uploadMedia instead of becoming a Failure.
            val file = File(filePath)
            append(
                key = type.partName,
                value = file.readBytes(),
                headers = Headers.build {
                    // No Content-Type is sent for the part when no MIME type is found for the
                    // path.
                    FileUtils.getMimeType(filePath)?.let {
                        append(HttpHeaders.ContentType, it)
                    }
                    append(HttpHeaders.ContentDisposition, "filename=${file.name}")
                }
            )
        }

        return try {
            client.request {
                method = HttpMethod.Post
                setBody(MultiPartFormDataContent(multipartData))
                url("file")
                // The host is set after the relative path, so each call uses whatever endpoint
                // urlManager gives at that moment.
                url { host = urlManager.getUrls().baseUrl }
            }.body<Unit>()

            // The response body is read as Unit and discarded, so success means only that the
            // request completed without an exception.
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
}
