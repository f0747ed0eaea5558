/*
 * Runs the document upload and skip view models against a verification created through StandIn,
 * with a connected SocketManager. joinRoom fills the shared holder with the flow, inputs and
 * countries taken from the socket's events. The view models are then built on NetManager, the
 * upload and skip APIs, and that holder. awaitState polls a view model's state and runs pending
 * main-looper work between checks, until the state leaves the pending ones or 45 s pass. tearDown
 * disconnects the socket, closes the shared HTTP client and clears Koin after every test.
 */
package com.bravirex.sdk_components.feature.document

import android.os.Looper
import app.verification.WebVerificationMapper
import app.verification.models.FlowEvent
import appinfo.AppCommonInfo
import com.bravirex.sdk_components.common.api.MediaUploadApi
import com.bravirex.sdk_components.common.api.SkipApi
import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.managers.request_manager.ApiRequestManager
import com.bravirex.sdk_components.common.managers.reusage.ReUsageManager
import com.bravirex.sdk_components.common.managers.socket.SocketManager
import com.bravirex.sdk_components.common.models.clean.DocPage
import com.bravirex.sdk_components.common.models.clean.NationalId
import com.bravirex.sdk_components.crash_reporter.reporter.CrashReporter
import com.bravirex.sdk_components.feature.document.doc_hint.DocSkipVm
import com.bravirex.sdk_components.feature.document.viewmodel.DocUploadVm
import com.bravirex.sdk_components.feature_data.document.data.remote.CustomDocUploadApi
import com.bravirex.sdk_components.feature_data.document.data.remote.UploadDocumentConsentApi
import com.bravirex.sdk_components.feature_data.document.data.repo.DocHintRepository
import com.bravirex.sdk_components.feature_data.document.data.repo.DocUploadRepository
import com.bravirex.sdk_components.feature_data.document.domain.model.DocPageStep
import countries.CountryRepository
import di.KoinHolder
import java.io.File
import java.util.Base64
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import merlin.MerlinManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import prefetch.PrefetchDataHolder
import repo.DocumentConsentRuntimeRepo
import urlmanager.UrlManager
import standin.StandIn

/**
 * The document jobs against the backend stand-in: a page upload with its socket result, a bad
 * file, and the skip of a document.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class DocumentJobsTest {

    /**
     * One holder, URL manager and client serve the socket, the view models and every API, so all
     * of them see the same prefetched data.
     */
    private val holder = PrefetchDataHolder()
    private val urlManager = UrlManager(holder)
    private val apiRequestManager = ApiRequestManager(holder, urlManager, AppCommonInfo())
    /**
     * Every API below shares this client, and tearDown closes it.
     */
    private val client = apiRequestManager.client
    private lateinit var socketManager: SocketManager

    @After
    fun tearDown() {
        socketManager.disconnect()
        client.close()
        KoinHolder.INSTANCE.clearApplication()
    }

    /** Starts a verification of the flow and waits until the socket joined its room. */
    private suspend fun joinRoom(flowId: String) {
        // The verification is created for flow and client; its prefetched data has to be in the
        // holder before the socket connects.
        holder.prefetchedData = StandIn.verification(flowId, "client-docs").prefetchedData
        KoinHolder.INSTANCE.setApplication(koinApplication {
            modules(module {
                single { urlManager }
                // Throws if anything asks for a crash reporter, so an attempted report shows up as
                // an error.
                single<CrashReporter> { error("no crash reporter in this test") }
            })
        })
        // ignoreUnknownKeys and isLenient let socket messages parse when they carry fields or
        // formatting the models do not declare.
        socketManager = SocketManager(holder, MerlinManager(), WebVerificationMapper(apiRequestManager), ReUsageManager(holder), Json { ignoreUnknownKeys = true; isLenient = true })
        socketManager.connect()
        // Both waits, the room join and then the countries event, fit within 20 s together.
        withTimeout(20_000) {
            val joined = socketManager.state.filterIsInstance<FlowEvent.RoomJoinedEvent>().first()
            holder.verificationFlow = joined.verificationFlow
            holder.inputs = joined.inputs
            holder.countries = socketManager.state.filterIsInstance<FlowEvent.CountriesLoadedEvent>().first().countries
        }
    }

    /**
     * A fresh view model for each test. Its repository waits on the socket through NetManager and
     * uploads through the media, custom-document and consent APIs.
     */
    private fun uploadVm() = DocUploadVm(
        DocUploadRepository(NetManager(socketManager), MediaUploadApi(client, urlManager), CustomDocUploadApi(client, urlManager), UploadDocumentConsentApi(client)),
        holder, DocumentConsentRuntimeRepo(), CountryRepository(holder)
    )

    /** Waits for a state other than the ones given, running what the main thread was handed. */
    private fun <T> awaitState(read: () -> T, pending: (T) -> Boolean): T {
        // If the deadline passes, the last state is still returned, so the failing assertion shows
        // what the test got.
        val deadline = System.currentTimeMillis() + 45_000
        while (pending(read()) && System.currentTimeMillis() < deadline) {
            // idle() runs whatever is queued on the main looper, so work the view model handed to
            // the main thread moves on while this thread polls.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return read()
    }

    private fun pngFile() = File.createTempFile("page", ".png").apply {
        writeBytes(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="))
    }

    @Test
    fun theFrontOfANationalIdUploadsAndTheSocketAsksForTheBack() = runBlocking {
        joinRoom("flow-national-id")
        val vm = uploadVm()
        val page = pngFile().path
        val nationalId = NationalId(holder.countries.first { it.code == "MX" })

        // Page 1 of a national id for the MX country, at index 0, with the same file passed for
        // both paths.
        vm.uploadDocPage(DocPageStep(DocPage(nationalId, 1), 0, page, page))
        // Idle counts as still pending, so the first other state is taken as the upload's result.
        val state = awaitState({ vm.getState().value }) { it is DocUploadVm.UploadState.Idle }

        // state.toString() is the failure message, so a failure shows which state came instead.
        assertTrue(state.toString(), state is DocUploadVm.UploadState.Success)
        val response = (state as DocUploadVm.UploadState.Success).docUploadResponse!!
        assertEquals("national-id", response.documentType)
        // isLastPage false: the answer asks for the back of the id next.
        assertEquals(false, response.isLastPage)
    }

    @Test
    fun aFileThatIsNoPictureEndsInAnError() = runBlocking {
        joinRoom("flow-national-id")
        val vm = uploadVm()
        // The file has an image extension but text content.
        val notAPicture = File.createTempFile("page", ".jpg").apply { writeText("not a picture") }.path

        vm.uploadDocPage(DocPageStep(DocPage(NationalId(holder.countries.first { it.code == "MX" }), 1), 0, notAPicture, notAPicture))
        val state = awaitState({ vm.getState().value }) { it is DocUploadVm.UploadState.Idle }

        assertTrue(state.toString(), state is DocUploadVm.UploadState.Error)
    }

    @Test
    fun aSkippableCustomDocumentIsSkipped() = runBlocking {
        joinRoom("flow-custom-document")
        // The repository gets both the skip endpoint and NetManager's socket wait.
        val vm = DocSkipVm(DocHintRepository(NetManager(socketManager), SkipApi(client)), holder)

        // custom-tax-card at index 0 is the document that flow-custom-document allows to be
        // skipped.
        vm.skip("custom-tax-card", 0)
        // Loading and Idle both count as unfinished, so only a final state ends the wait.
        val state = awaitState({ vm.state.value }) { it is DocSkipVm.SkipState.Loading || it is DocSkipVm.SkipState.Idle }

        assertEquals(DocSkipVm.SkipState.Success, state)
    }
}
