/*
 * Runs SocketManager against a local backend over HTTP. Each flow-based test gets a token, creates
 * a verification for a flow, connects the socket and waits for the room-join and countries events,
 * which fill the shared PrefetchDataHolder. NetManager.processVerification then wraps a skip, an
 * upload or an endless block and waits for the socket's outcome. Other cases cover analytics
 * events and a refused connection. joinRoom has to run before anything reads verificationFlow,
 * inputs or verificationId. tearDown then disconnects the socket, closes the shared HTTP client
 * and clears Koin after every test.
 */
package com.bravirex.sdk_components.common.managers.socket

import analytics.AnalyticsRegistry
import analytics.AnalyticsTracker
import analytics.EventContext
import analytics.UserActionUploadState
import app.media.upload.SignatureUploadApi
import app.verification.WebVerificationMapper
import app.verification.DefaultStatusVerifier
import app.verification.models.FlowEvent
import appinfo.AppCommonInfo
import com.bravirex.metamap_sdk.metadata.Environment
import com.bravirex.sdk_components.common.api.SkipApi
import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.managers.request_manager.ApiRequestManager
import com.bravirex.sdk_components.common.managers.reusage.ReUsageManager
import com.bravirex.sdk_components.common.models.clean.prefetch.Config
import com.bravirex.sdk_components.common.models.clean.prefetch.PrefetchedData
import com.bravirex.sdk_components.common.models.clean.prefetch.TokenData
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import com.bravirex.sdk_components.crash_reporter.reporter.CrashReporter
import di.KoinHolder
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
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import merlin.MerlinManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config as RobolectricConfig
import prefetch.PrefetchDataHolder
import urlmanager.UrlManager

/**
 * Against the backend stand-in (stubs/backend/start.sh; surefire points sdk.backend.host at it).
 */
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(sdk = [35])
class SocketManagerTest {

    /**
     * One holder per test instance; UrlManager, ApiRequestManager and SocketManager are all built
     * on it, so they all see the same prefetched data.
     */
    private val holder = PrefetchDataHolder()
    /**
     * ignoreUnknownKeys and isLenient let socket messages parse even when they carry fields the
     * models do not declare or JSON that is not strictly formatted.
     */
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }
    private val apiRequestManager = ApiRequestManager(holder, UrlManager(holder), AppCommonInfo())
    /**
     * Set by newSocketManager, which every test reaches before tearDown disconnects it.
     */
    private lateinit var socketManager: SocketManager

    @After
    fun tearDown() {
        socketManager.disconnect()
        apiRequestManager.client.close()
        KoinHolder.INSTANCE.clearApplication()
    }

    /** What the start of a verification does: a token for the client, then the verification. */
    private suspend fun createVerification(flowId: String): PrefetchedData {
        // The Basic credentials are the application key with an empty password; the colon
        // separates the two parts.
        val basic = Base64.getEncoder().encodeToString("client-demo:".toByteArray())
        // The form exchanges the application key for an access token, which is read from the
        // access_token field of the JSON answer.
        val token = apiRequestManager.client.submitForm(
            "oauth/token",
            parameters {
                append("grant_type", "application_key")
                append("application_key", "client-demo")
            },
        ) { header(HttpHeaders.Authorization, "Basic $basic") }
            .body<JsonObject>().getValue("access_token").jsonPrimitive.content
        // The access token is sent as the Basic credential, and the flow id decides which steps
        // the created verification has.
        val verificationId = apiRequestManager.client.post("verifications") {
            header(HttpHeaders.Authorization, "Basic $token")
            contentType(ContentType.Application.Json)
            setBody(JsonObject(mapOf("flowId" to kotlinx.serialization.json.JsonPrimitive(flowId))))
        }.body<JsonObject>().getValue("verificationId").jsonPrimitive.content
        // Only the client id, token, verification id and production environment matter here; the
        // other arguments are fixed values or nulls.
        return PrefetchedData(null, "client-demo", token, verificationId, "iv", Config(environment = Environment.Production),
            null, TokenData(null, null, emptyList()))
    }

    private fun newSocketManager() {
        // The Koin application is set before SocketManager is built and provides a UrlManager on
        // the same holder. The CrashReporter definition throws if anything asks for it, so an
        // attempted report shows up as an error.
        KoinHolder.INSTANCE.setApplication(koinApplication {
            modules(module {
                single { UrlManager(holder) }
                single<CrashReporter> { error("no crash reporter in this test") }
            })
        })
        // The mapper shares the test's ApiRequestManager, whose client tearDown closes.
        socketManager = SocketManager(holder, MerlinManager(), WebVerificationMapper(apiRequestManager), ReUsageManager(holder), json)
    }

    /** Creates a verification of the flow, connects and waits until its room is joined. */
    private suspend fun joinRoom(flowId: String) {
        // The prefetched data has to be in the holder before connect, because the connection is
        // made with its token and verification id.
        holder.prefetchedData = createVerification(flowId)
        newSocketManager()
        socketManager.connect()
        // Twenty seconds cover both waits: first the room join, then the countries event, both
        // read from the same state flow.
        withTimeout(20_000) {
            val joined = socketManager.state.filterIsInstance<FlowEvent.RoomJoinedEvent>().first()
            // The tests below read the flow, inputs and countries from the holder, so they are
            // copied out of the events here.
            holder.verificationFlow = joined.verificationFlow
            holder.inputs = joined.inputs
            holder.countries = socketManager.state.filterIsInstance<FlowEvent.CountriesLoadedEvent>().first().countries
        }
    }

    @Test
    fun aCreatedVerificationJoinsItsRoomAndItsFlowReachesTheHolder() = runBlocking {
        joinRoom("flow-passport")

        assertTrue(socketManager.isConnected)
        // flow-passport has a single document-photo step, and its one input carries the same id.
        assertEquals(listOf("document-photo"), holder.verificationFlow.steps.map { it.id })
        assertEquals(listOf("document-photo"), holder.inputs.map { it.id })
        assertTrue(holder.countries.any { it.code == "MX" })
    }

    @Test
    fun aSkippedInputEndsTheWaitWithTheSocketResult() = runBlocking {
        joinRoom("flow-phone")

        // The skip is the block whose outcome the wait is for. A null error means the socket
        // reported success for phone verification before the time limit.
        val result = NetManager(socketManager).processVerification(
            VerificationType.PHONE_VERIFICATION, DefaultStatusVerifier(), fromInput = true, timeLimit = 15_000,
        ) {
            SkipApi(apiRequestManager.client).skip(holder.verificationId, VerificationType.PHONE_VERIFICATION.id)
        }

        assertNull(result.error)
    }

    @Test
    fun aCancelledWaitStopsTheUploadItStarted() = runBlocking {
        // No verification and no room: the wait is cancelled before any socket result could
        // arrive.
        newSocketManager()
        val uploadStopped = CompletableDeferred<Unit>()
        val wait = launch {
            // The block never returns by itself; its finally block runs only if cancelling the
            // wait reaches it.
            NetManager(socketManager).processVerification(VerificationType.PHONE_VERIFICATION, DefaultStatusVerifier()) {
                try { awaitCancellation() } finally { uploadStopped.complete(Unit) }
            }
        }
        // Gives the launched wait time to start the block. If cancellation came before the block
        // started, its finally would never run and the test would time out.
        delay(200)

        wait.cancelAndJoin()
        // Times out unless cancelling the wait also cancelled the block it had started.
        withTimeout(5_000) { uploadStopped.await() }
    }

    @Test
    fun theDrawnSignatureIsSentAsAFile() = runBlocking {
        joinRoom("flow-esign")
        // A 1x1 PNG file, as the signature screen saves the drawing.
        val png = File.createTempFile("signature", ".png").apply {
            writeBytes(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="))
        }

        // The signature upload goes through the same socket wait as the other inputs, with a fixed
        // limit.
        val result = NetManager(socketManager).processVerification(
            VerificationType.E_SIGN, DefaultStatusVerifier(), timeLimit = 15_000,
        ) {
            SignatureUploadApi(apiRequestManager.client, UrlManager(holder)).uploadSignature(holder.verificationId, png.path)
        }

        // The flow asks for the documents to be read first, so the backend answers with an error.
        assertNotNull(result.error)
        // The backend keeps uploads in a media folder per verification id, so the file's arrival
        // is checked there even though the result was an error.
        val uploads = File("stubs/backend/state/media/${holder.verificationId}").list().orEmpty()
        assertTrue(uploads.any { it.startsWith("electronic-signature") })
    }

    @Test
    fun trackedEventsGoOutOnTheStatsSocket() = runBlocking {
        joinRoom("flow-passport")
        // Starting the registry with this socket is what lets events tracked through
        // AnalyticsTracker go out over it.
        AnalyticsRegistry(socketManager).start()

        AnalyticsTracker.track(UserActionUploadState(EventContext(), "documentHint", "capturePhotoButton"))

        val log = File("stubs/backend/state/sdk-stats.log")
        // Polls the stats log every 100 ms for up to 10 s. It takes the last line that names both
        // this button and this verification, because earlier runs may have written to the same
        // log.
        val line = withTimeout(10_000) {
            var found: String? = null
            while (found == null) {
                found = log.takeIf { it.exists() }?.readLines()?.lastOrNull { "capturePhotoButton" in it && holder.verificationId in it }
                if (found == null) delay(100)
            }
            found
        }
        assertTrue("\"event\":\"userAction\"" in line)
        assertTrue("\"userActionType\":\"click\"" in line)
        // AnalyticsTracker is global, so it is unregistered before another test can use it.
        AnalyticsTracker.unregister()
    }

    @Test
    fun aRefusedConnectionRunsTheFailureListener() = runBlocking {
        // A token and verification id the backend does not know, so the socket connection is
        // refused.
        holder.prefetchedData = PrefetchedData(null, "client-demo", "unknown-token", "unknown", "iv",
            Config(environment = Environment.Production), null, TokenData(null, null, emptyList()))
        newSocketManager()
        val failed = CompletableDeferred<Unit>()

        // Added before connect, so a failure reported while connecting reaches the listener.
        socketManager.addFailureListener { failed.complete(Unit) }
        socketManager.connect()

        withTimeout(10_000) { failed.await() }
    }
}
