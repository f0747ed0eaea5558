/*
 * Builds a DataPrefetchVm from real SDK managers that all share one PrefetchDataHolder, then waits
 * for its loading to reach Ready or Error. Before each test, Koin gets the UrlManager and
 * NoCrashReporter, and it is cleared afterwards, so anything resolved through KoinHolder sees
 * these instances. One test checks that a known flow fills the holder with that flow and its
 * single document step. Another builds a second view model from saved data and expects the same
 * verification id back. The last expects an unknown flow to end in a retryable server error.
 */
package com.bravirex.sdk_components.feature.prefetch

import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.verification.WebVerificationMapper
import appinfo.AppCommonInfo
import collector.DeviceInfoCollector
import com.bravirex.sdk_components.common.managers.request_manager.ApiRequestManager
import com.bravirex.sdk_components.common.managers.reusage.ReUsageManager
import com.bravirex.sdk_components.common.managers.socket.SocketManager
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.MetadataProxy
import com.bravirex.sdk_components.common.models.clean.VerificationErrorAction
import com.bravirex.sdk_components.common.models.clean.verification.DocumentVerificationStep
import com.bravirex.sdk_components.core.utils.device_info.BlueToothInfo
import com.bravirex.sdk_components.core.utils.device_info.CarrierInfo
import com.bravirex.sdk_components.core.utils.device_info.DiscInfo
import com.bravirex.sdk_components.core.utils.device_info.LocaleInfo
import com.bravirex.sdk_components.core.utils.device_info.NetworkInfo
import com.bravirex.sdk_components.core.utils.device_info.SensorInfo
import com.bravirex.sdk_components.core.utils.device_info.SystemInfo
import com.bravirex.sdk_components.crash_reporter.reporter.CrashReporter
import standin.NoCrashReporter
import com.bravirex.sdk_components.feature_data.prefetch.data.remote.InitializationApi
import com.bravirex.sdk_components.feature_data.prefetch.data.repo.DataPrefetchRepo
import deviceinfo.DeviceStateInfo
import deviceinfo.PhoneInfo
import deviceinfo.SensorProbe
import dh.DrawablePrefetchUtil
import di.KoinHolder
import kotlinx.serialization.json.Json
import merlin.MerlinManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefetch.PrefetchDataHolder
import prefetch.PrefetchDataSaveStateHandler
import prefetch.PrefetchDataStore
import repository.BiometricRuntimeRepo
import urlmanager.UrlManager
import yh.PrefetchState

/**
 * The prefetch screen's loading against the backend stand-in (stubs/backend/start.sh; surefire
 * points the SDK at it): token, verification, signals, socket room.
 */
@RunWith(RobolectricTestRunner::class)
class DataPrefetchVmTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The socket manager, URL manager, request manager and view model all get this holder, which
     * is why the asserts read the loaded flow and ids straight from it.
     */
    private val holder = PrefetchDataHolder()
    /**
     * Ignoring unknown keys and parsing leniently keeps extra or loosely formatted fields in
     * replies from failing decoding.
     */
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }
    private val urlManager = UrlManager(holder)
    private val apiRequestManager = ApiRequestManager(holder, urlManager, AppCommonInfo())

    @Before
    fun setUp() {
        KoinHolder.INSTANCE.setApplication(koinApplication {
            modules(module {
                single { urlManager }
                single<CrashReporter> { NoCrashReporter }
            })
        })
    }

    @After
    fun tearDown() {
        // Clearing after every test keeps the next test's Koin setup from meeting a leftover
        // application.
        KoinHolder.INSTANCE.clearApplication()
    }

    /** With [saved], the view model is the one Android builds again after the process was gone. */
    private fun prefetchVm(clientId: String, flowId: String, saved: Bundle? = null) = DataPrefetchVm(
        SavedStateHandle(
            mapOf(
                "ARG_METADATA" to MetadataProxy(mapOf("userId" to "user-7")),
                "ARG_CLIENT_ID" to clientId,
                "ARG_FLOW_ID" to flowId,
            ) + listOfNotNull(saved?.let { "ARG_DATA_PREFETCH" to it })
        ),
        SocketManager(holder, MerlinManager(), WebVerificationMapper(apiRequestManager), ReUsageManager(holder), json),
        DataPrefetchRepo(InitializationApi(apiRequestManager.client, json), json),
        BiometricRuntimeRepo(),
        PrefetchDataSaveStateHandler(PrefetchDataStore()),
        holder,
        DeviceInfoCollector(
            BlueToothInfo(app), DeviceStateInfo(app), NetworkInfo(app), LocaleInfo(app), CarrierInfo(app),
            SystemInfo(app), SensorInfo(app), DiscInfo(app), PhoneInfo(app), SensorProbe()
        ),
        DrawablePrefetchUtil(app),
    )

    /**
     * Checks the state up to 300 times with 100 ms sleeps, about 30 seconds in all, idling the
     * main looper each time. It returns as soon as Ready or Error appears; otherwise it returns
     * the last state, which the tests' asserts then reject.
     */
    private fun awaitOutcome(vm: DataPrefetchVm): PrefetchState {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = vm.getState().value
            if (state is PrefetchState.Ready || state is PrefetchState.Error) return state
            Thread.sleep(100)
        }
        return vm.getState().value
    }

    @Test
    fun joinsTheRoomAndHoldsTheFlowForItsFirstStep() {
        // With client-docs and flow-passport the start must succeed, leaving the holder with that
        // flow, exactly one step of document type, and a verification id equal to the prefetched
        // data's.
        val state = awaitOutcome(prefetchVm("client-docs", "flow-passport"))

        assertEquals(PrefetchState.Ready, state)
        assertEquals("flow-passport", holder.verificationFlow.id)
        assertTrue(holder.verificationFlow.steps.single() is DocumentVerificationStep)
        assertEquals(holder.verificationId, holder.prefetchedData.verificationId)
    }

    @Test
    fun aViewModelRestoredFromItsSavedDataJoinsTheRoomAgain() {
        assertEquals(PrefetchState.Ready, awaitOutcome(prefetchVm("client-docs", "flow-passport")))
        // Writes the holder to a Bundle and keeps the id, then clears the holder so that only the
        // Bundle can bring the data back.
        val saved = PrefetchDataStore().write(holder)
        val verificationId = holder.verificationId
        holder.clear()

        // The second view model receives the Bundle under ARG_DATA_PREFETCH and must reach Ready
        // with the same verification id and flow as before.
        assertEquals(PrefetchState.Ready, awaitOutcome(prefetchVm("client-docs", "flow-passport", saved)))
        assertEquals(verificationId, holder.verificationId)
        assertEquals("flow-passport", holder.verificationFlow.id)
    }

    @Test
    fun aRefusedStartEndsInAnErrorWhoseButtonRetries() {
        // The cast throws unless the outcome is Error; flow-unknown must end in SERVER_ERROR,
        // whose action is RETRY.
        val state = awaitOutcome(prefetchVm("client-docs", "flow-unknown")) as PrefetchState.Error

        assertEquals(MediaVerificationError.SERVER_ERROR, state.error)
        assertEquals(VerificationErrorAction.RETRY, state.error.action)
    }
}
