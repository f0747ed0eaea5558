package com.bravirex.sdk_components.feature_data.document.data.remote

import app.result.ApiResult
import appinfo.AppCommonInfo
import com.bravirex.sdk_components.common.managers.request_manager.ApiRequestManager
import com.bravirex.sdk_components.common.models.clean.prefetch.ConsentData
import com.bravirex.sdk_components.common.models.clean.prefetch.PrefetchedData
import com.bravirex.sdk_components.common.models.clean.prefetch.TokenData
import io.ktor.client.call.body
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.http.parameters
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import media.FileUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import prefetch.PrefetchDataHolder
import urlmanager.UrlManager
import java.util.Base64

/**
 * The credit-check consent reaches the backend stand-in (stubs/backend) with the consent's country
 * as the selected country.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class UploadDocumentConsentApiTest {

    @Test
    fun theSignedConsentIsStoredForTheDocumentsCountry() = runBlocking {
        val holder = PrefetchDataHolder()
        val client = ApiRequestManager(holder, UrlManager(holder), AppCommonInfo()).client
        val basic = Base64.getEncoder().encodeToString("client-docs:".toByteArray())
        val token = client.submitForm(
            "oauth/token",
            parameters {
                append("grant_type", "application_key")
                append("application_key", "client-docs")
                append("flow_id", "flow-national-id")
            }
        ) { header(HttpHeaders.Authorization, "Basic $basic") }.body<JsonObject>()["access_token"]!!.jsonPrimitive.content
        val verification = client.post("verifications") {
            header(HttpHeaders.Authorization, "Bearer $token")
            contentType(ContentType.Application.Json)
            setBody(JsonObject(emptyMap()))
        }.body<JsonObject>()
        val verificationId = verification["verificationId"]!!.jsonPrimitive.content
        val consent = verification["consents"]!!.jsonArray.first().jsonObject
        val consentData = ConsentData(
            consent["stepId"]!!.jsonPrimitive.content,
            consent["documents"]!!.jsonArray.map { it.jsonPrimitive.content },
            false,
            consent["country"]!!.jsonPrimitive.content,
        )
        holder.prefetchedData = PrefetchedData(null, "client-docs", token, verificationId, "", null, listOf(consentData), TokenData(null, null, emptyList()))

        val result = UploadDocumentConsentApi(client)
            .uploadDocumentConsent(verificationId, consentData, FileUtils.getUtcTimestamp())

        assertTrue(result is ApiResult.Success)
        assertTrue(
            (result as ApiResult.Success).data,
            result.data.contains("\"selectedCountry\":\"${consentData.country}\"")
        )
        assertEquals("document-0", consentData.stepId)
    }
}
