package com.bravirex.sdk_components.feature_data.prefetch.data.repo

import appinfo.AppCommonInfo
import com.bravirex.sdk_components.common.managers.request_manager.ApiRequestManager
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.MetadataProxy
import com.bravirex.sdk_components.feature_data.prefetch.data.remote.InitializationApi
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefetch.PrefetchDataHolder
import urlmanager.UrlManager
import yh.PrefetchState

/**
 * Against the backend stand-in (stubs/backend/start.sh; surefire points the SDK at it).
 */
@RunWith(RobolectricTestRunner::class)
class DataPrefetchRepoTest {
    private val holder = PrefetchDataHolder()
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }
    private val repo = DataPrefetchRepo(
        InitializationApi(ApiRequestManager(holder, UrlManager(holder), AppCommonInfo()).client, json),
        json
    )
    private val metadata = MetadataProxy(mapOf("userId" to "user-7"))

    private fun load(clientId: String, flowId: String = "flow-national-id") = runBlocking {
        holder.setMetadataSource(metadata.source)
        repo.loadPrefetchData(clientId, flowId, metadata, holder.config, null, null)
    }

    @Test
    fun startsAVerificationInTheGivenFlow() {
        val state = load("client-docs") as PrefetchState.Success
        val data = state.holderData

        assertFalse(data.verificationId.isEmpty())
        assertEquals("flow-national-id", data.config?.flowId)
        assertEquals(listOf("openid", "verification_flow"), data.tokenData.scopes)
        // flow-national-id asks a consent for its document step, one per country, none signed yet.
        val consents = data.consentsData.orEmpty()
        assertEquals(listOf("MX", "CO", "AR", "ES"), consents.map { it.country })
        assertTrue(consents.all { it.documents == listOf("national-id") && !it.isAccepted })
    }

    @Test
    fun aRejectedRequestIsAServerErrorWithItsStatus() {
        // The stand-in refuses an unknown flow with 400. (Its 401 for an unknown client loses its
        // body in the JVM's HttpURLConnection under Robolectric, so that one comes back as OTHER.)
        val state = load("client-docs", "flow-unknown") as PrefetchState.Error

        assertEquals(MediaVerificationError.SERVER_ERROR, state.error)
        assertEquals(400, state.error.errorCode)
    }
}
