/*
 * Calls two document upload APIs through ApiRequestManager's HttpClient after start has opened a
 * verification. start asks for an access token with a Basic header and the flow id, then posts an
 * empty JSON body to verifications with that token as Bearer. It maps any consents in the reply to
 * ConsentData and stores the token, verification id and consents in the holder. One test uploads
 * the first consent and expects the stored JSON to name the consent's country. The other uploads a
 * small file as page 1 of a custom tax-card document.
 */
package com.bravirex.sdk_components.feature_data.document.data.remote

import app.result.ApiResult
import appinfo.AppCommonInfo
import com.bravirex.sdk_components.common.managers.request_manager.ApiRequestManager
import com.bravirex.sdk_components.common.models.clean.CustomDoc
import com.bravirex.sdk_components.common.models.clean.DocPage
import com.bravirex.sdk_components.common.models.clean.prefetch.ConsentData
import com.bravirex.sdk_components.common.models.clean.prefetch.PrefetchedData
import com.bravirex.sdk_components.common.models.clean.prefetch.TokenData
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.http.parameters
import java.io.File
import java.util.Base64
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import media.FileUtils
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import prefetch.PrefetchDataHolder
import urlmanager.UrlManager

/**
 * The document endpoints of the backend stand-in (stubs/backend), reached through the SDK's own
 * client: the credit-check consent and a custom-document page.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class DocumentEndpointsTest {

    private val holder = PrefetchDataHolder()
    private val urlManager = UrlManager(holder)
    /**
     * The client comes from an ApiRequestManager built over the same holder that start fills in
     * below.
     */
    private val client: HttpClient = ApiRequestManager(holder, urlManager, AppCommonInfo()).client

    /** Starts a verification of the flow as the SDK's start does; returns its JSON. */
    private suspend fun start(flowId: String): JsonObject {
        // The Basic credentials are client-docs with an empty password, the Base64 of
        // "client-docs:".
        val basic = Base64.getEncoder().encodeToString("client-docs:".toByteArray())
        // The !! throws if the token reply has no access_token, failing the test at this step.
        val token = client.submitForm(
            "oauth/token",
            parameters {
                append("grant_type", "application_key")
                append("application_key", "client-docs")
                append("flow_id", flowId)
            }
        ) { header(HttpHeaders.Authorization, "Basic $basic") }.body<JsonObject>()["access_token"]!!.jsonPrimitive.content
        val verification = client.post("verifications") {
            header(HttpHeaders.Authorization, "Bearer $token")
            contentType(ContentType.Application.Json)
            setBody(JsonObject(emptyMap()))
        }.body<JsonObject>()
        // A reply without a consents array gives an empty list; any entry present must have
        // stepId, documents and country, or !! throws.
        val consents = verification["consents"]?.jsonArray.orEmpty().map {
            val consent = it.jsonObject
            ConsentData(
                consent["stepId"]!!.jsonPrimitive.content,
                consent["documents"]!!.jsonArray.map { document -> document.jsonPrimitive.content },
                false,
                consent["country"]!!.jsonPrimitive.content,
            )
        }
        // The fields this test does not fill are set to null, an empty string or an empty
        // TokenData.
        holder.prefetchedData = PrefetchedData(
            null, "client-docs", token, verification["verificationId"]!!.jsonPrimitive.content, "", null,
            consents, TokenData(null, null, emptyList())
        )
        return verification
    }

    @Test
    fun theSignedConsentIsStoredForTheDocumentsCountry() = runBlocking {
        start("flow-national-id")
        // first() throws on an empty list, so flow-national-id must come back with at least one
        // consent.
        val consentData = holder.prefetchedData.consents!!.first()

        val result = UploadDocumentConsentApi(client)
            .uploadDocumentConsent(holder.verificationId, consentData, FileUtils.getUtcTimestamp())

        assertTrue(result is ApiResult.Success)
        val stored = (result as ApiResult.Success).data
        // The stored reply doubles as the assert message, so a failure shows what came back.
        assertTrue(stored, stored.contains("\"selectedCountry\":\"${consentData.country}\""))
    }

    @Test
    fun aCustomDocumentPageIsAcceptedAsItsFrontPage() = runBlocking {
        start("flow-custom-document")
        val page = File.createTempFile("tax-card", ".png").apply {
            writeBytes(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        }
        val taxCard = CustomDoc("custom-tax-card", "Tax card", "", "US", false, emptyList(), 2, true, false)

        // Page 1 of the tax card is uploaded, and only a Success result is checked.
        val result = CustomDocUploadApi(client, urlManager)
            .uploadCustomDoc(holder.verificationId, page.path, DocPage(taxCard, 1))

        assertTrue(result is ApiResult.Success)
    }
}
