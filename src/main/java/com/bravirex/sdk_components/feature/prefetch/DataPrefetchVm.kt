/*
 * Gets verification data ready before a verification flow starts, and exposes its progress as a
 * PrefetchState flow. A fresh start loads the prefetch data through the repository, stores it in
 * the holder and sends device signals. A start with saved data restores the holder from saved
 * state instead. Both paths then connect the socket and wait for the room-joined event, which
 * fills the holder, saves it to saved state and sets the state to Ready. Requests run on one
 * dedicated thread, which onCleared closes.
 */
package com.bravirex.sdk_components.feature.prefetch

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.common.managers.socket.SocketManager
import com.bravirex.sdk_components.common.models.api.request.signals.SignalsDataBody
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.MetadataProxy
import com.bravirex.sdk_components.common.models.clean.prefetch.Config
import com.bravirex.sdk_components.common.models.clean.verification.WebVerificationStep
import com.bravirex.sdk_components.feature_data.prefetch.data.repo.DataPrefetchRepo
import dh.DrawablePrefetchUtil
import di.KoinComponent
import locale.LocaleContextWrapper
import collector.DeviceInfoCollector
import prefetch.PrefetchDataHolder
import prefetch.PrefetchDataSaveStateHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.verification.models.FlowEvent
import repository.BiometricRuntimeRepo
import yh.PrefetchState

@OptIn(ExperimentalCoroutinesApi::class)
internal class DataPrefetchVm(
    private val savedState: SavedStateHandle,
    private val socketManager: SocketManager,
    private val dataPrefetchRepo: DataPrefetchRepo,
    private val biometricRuntimeRepo: BiometricRuntimeRepo,
    private val prefetchDataSaveStateHandler: PrefetchDataSaveStateHandler,
    private val prefetchDataHolder: PrefetchDataHolder,
    private val signalsManager: DeviceInfoCollector,
    private val drawablePrefetchUtil: DrawablePrefetchUtil,
) : ViewModel(), KoinComponent {

    /**
     * Each argument is read from the SavedStateHandle once, on first use, and is null when the key
     * is absent.
     */
    private val metadataProxyLazy =
        lazy { savedState.get<MetadataProxy>("ARG_METADATA") }

    private val clientIdLazy = lazy { savedState.get<String>("ARG_CLIENT_ID") }
    private val flowIdLazy = lazy { savedState.get<String>("ARG_FLOW_ID") }
    private val configurationIdLazy =
        lazy { savedState.get<String>("ARG_CONFIGURATION_ID") }
    private val encryptionConfigurationIdLazy =
        lazy { savedState.get<String>("ARG_ENCRYPTION_CONFIGURATION_ID") }
    /**
     * The metadata source is given to the holder before its config is read, and because the lazy
     * caches its result, this happens only once.
     */
    private val configLazy = lazy {
        prefetchDataHolder.setMetadataSource(metadataProxyLazy.value?.source)
        prefetchDataHolder.config
    }

    val config: Config?
        get() = configLazy.value

    /**
     * Signals are collected when this is called, not when the prefetch data loads.
     */
    private fun createSignalsBody(verificationId: String): SignalsDataBody {
        val collectedSignals = signalsManager.collectSignals()
        return SignalsDataBody(
            verificationId = verificationId,
            signals = collectedSignals,
        )
    }

    private val state = MutableStateFlow<PrefetchState>(PrefetchState.Loading)
    /**
     * Coroutines launched on this context run one at a time on a single thread, so load and
     * restore work never overlap.
     */
    private val requestDispatcher = newSingleThreadContext("RequestHandler")

    init {
        // The language from the config is applied before any loading starts.
        configLazy.value?.let { config ->
            config.language?.let { language -> LocaleContextWrapper.applyLanguage(language.id) }
        }

        // With prefetch data already in saved state, nothing is fetched again: the held data is
        // restored and the flow's room joined anew, which makes the state Ready.
        if (savedState.contains("ARG_DATA_PREFETCH")) {
            state.value = PrefetchState.Loading
            viewModelScope.launch(requestDispatcher) { loadVerificationFlow() }
        } else {
            loadFlowData()
        }
    }

    fun getState(): StateFlow<PrefetchState> = state

    /**
     * Once the state is Ready, the socket connection and the held data are kept; in any other
     * state, both are released. The dispatcher is always closed.
     */
    override fun onCleared() {
        if (state.value !is PrefetchState.Ready) {
            socketManager.disconnect()
            prefetchDataHolder.clear()
        }
        requestDispatcher.close()
        super.onCleared()
    }

    private suspend fun loadVerificationFlow() {
        // The holder is restored before the socket connects, so the room-joined handler adds to
        // the restored data rather than racing with the restore.
        prefetchDataSaveStateHandler.restore(prefetchDataHolder, savedState)
        socketManager.connect()
        socketManager.addFailureListener {
            state.value = PrefetchState.Error(MediaVerificationError.SOCKET_ERROR)
        }
        socketManager.setOnJsonParseError {
            state.value = PrefetchState.Error(MediaVerificationError.JSON_PARSE_EXCEPTION)
        }
        // collect suspends this coroutine while events arrive, so the caller does not continue
        // past this call until collection ends.
        socketManager.state.collect { event ->
            when (event) {
                is FlowEvent.RoomJoinedEvent -> {
                    // Images are fetched and the holder is saved before the state becomes Ready,
                    // so observers see Ready only with complete data.
                    prefetchDataHolder.setVerificationFlow(event.verificationFlow)
                    prefetchDataHolder.setInputs(event.inputs)
                    prefetchDataHolder.setWebContainerConfig(event.webContainerConfig)
                    fetchAndHoldWebContainerImages()
                    event.sdkConfig?.let { prefetchDataHolder.setSdkConfig(it) }
                    prefetchDataSaveStateHandler.save(prefetchDataHolder, savedState)
                    state.value = PrefetchState.Ready
                }

                is FlowEvent.CountriesLoadedEvent -> {
                    // Countries are only stored here; they do not change the state.
                    prefetchDataHolder.setCountries(event.countries)
                }

                else -> Unit
            }
        }
    }

    /**
     * Icons are fetched one step at a time, and each fetch suspends until it finishes. A flow with
     * no web steps fetches nothing.
     */
    private suspend fun fetchAndHoldWebContainerImages() {
        prefetchDataHolder.verificationFlow.steps
            .filterIsInstance<WebVerificationStep>()
            .forEach { webStep ->
                drawablePrefetchUtil.fetchWebImage(webStep.iconURI)
            }
    }

    /**
     * The state is reset to Loading only if it is not Loading already, so a retry after an error
     * shows Loading again.
     */
    fun loadFlowData() {
        viewModelScope.launch(requestDispatcher) {
            if (state.value !is PrefetchState.Loading) state.value = PrefetchState.Loading
            val newState = dataPrefetchRepo.loadPrefetchData(
                clientId = clientIdLazy.value,
                flowId = flowIdLazy.value,
                metadata = metadataProxyLazy.value,
                configuration = configLazy.value,
                configurationId = configurationIdLazy.value,
                encryptionConfigurationId = encryptionConfigurationIdLazy.value,
            )
            // Every result is published, but only Success stores data and goes on to the socket;
            // an error leaves the state as returned.
            state.value = newState
            if (newState is PrefetchState.Success) {
                biometricRuntimeRepo.save(newState.biometricData)
                prefetchDataHolder.setPrefetchedData(newState.holderData)
                // A child coroutine on its own threads, so collecting and sending signals does not
                // hold up joining the verification flow on the request thread.
                launch(Dispatchers.IO) {
                    // Signals are sent even if the scope gets cancelled meanwhile
                    withContext(NonCancellable) {
                        dataPrefetchRepo.sendSignalsData(createSignalsBody(prefetchDataHolder.verificationId))
                    }
                }
                // This runs on the request thread right after the signals job is launched, without
                // waiting for that job.
                loadVerificationFlow()
            }
        }
    }
}
