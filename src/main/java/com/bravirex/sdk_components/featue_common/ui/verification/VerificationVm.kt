/*
 * Holds the state of a verification screen. It reads inputs and prefetched data from a shared
 * holder and keeps the input list current from socket events. On creation it saves the holder into
 * the saved state, starts analytics, installs the crash handler on the production flavor and opens
 * the socket. Clearing undoes these steps and empties the holder. Socket result events change only
 * the connection data input, while a room joined event replaces the whole list.
 */
package com.bravirex.sdk_components.featue_common.ui.verification

import analytics.AnalyticsRegistry
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.verification.models.FlowEvent
import com.bravirex.sdk_components.common.managers.socket.SocketManager
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.input.InputError
import com.bravirex.sdk_components.common.models.clean.input.InputStatus
import com.bravirex.sdk_components.common.models.clean.prefetch.PrefetchedData
import com.bravirex.sdk_components.common.models.clean.verification.VerificationFlow
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import com.bravirex.sdk_components.core.utils.FlavorType
import com.bravirex.sdk_components.crash_reporter.reporter.CrashReporter
import di.KoinComponent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import media.FlavorProvider
import org.koin.core.component.inject
import prefetch.PrefetchDataHolder
import prefetch.PrefetchDataSaveStateHandler

/**
 * Dependencies are passed in through the constructor, while the crash reporter is injected by
 * Koin.
 */
class VerificationVm(
    private val analyticsRegistry: AnalyticsRegistry,
    private val savedStateHandle: SavedStateHandle,
    private val prefetchDataSaveStateHandler: PrefetchDataSaveStateHandler,
    private val prefetchDataHolder: PrefetchDataHolder,
    private val socketManager: SocketManager,
) : ViewModel(), KoinComponent {

    private val crashReporter: CrashReporter by inject()
    /**
     * Lazy, so the holder is read only on first access; the socket collectors in init replace its
     * value.
     */
    private val mutableInputsFlow: MutableStateFlow<List<Input>> by lazy {
        MutableStateFlow(prefetchDataHolder.getInputs())
    }
    private val mutableAnalyticsValidationErrorFlow: MutableSharedFlow<Boolean> by lazy {
        MutableSharedFlow()
    }

    /**
     * Filled by its own lazy call, so it keeps the first list the holder gave, while inputs
     * follows socket updates.
     */
    val initialInputs: List<Input> by lazy { prefetchDataHolder.getInputs() }
    val inputs: StateFlow<List<Input>>
        get() = mutableInputsFlow
    val prefetchedData: PrefetchedData by lazy { prefetchDataHolder.getPrefetchedData() }
    /**
     * A getter, so each read asks the holder again instead of keeping a cached value.
     */
    val verificationFlow: VerificationFlow
        get() = prefetchDataHolder.getVerificationFlow()

    /** The country of the user's connection, as the connection data input reports it. */
    val countryCode: String?
        get() = inputs.value.firstOrNull { it.id == VerificationType.CONNECTION_DATA.id }?.inputData?.countryCode


    fun setScreenName(screenName: String) {
        prefetchDataHolder.setScreenName(screenName)
    }

    /**
     * Writes the holder's current state to the saved state handle, the same step setup takes at
     * creation.
     */
    fun persistState() {
        prefetchDataSaveStateHandler.saveState(prefetchDataHolder, savedStateHandle)
    }

    private fun setup() {
        prefetchDataSaveStateHandler.saveState(prefetchDataHolder, savedStateHandle)
        analyticsRegistry.start()
        // There are no braces, so only the next line depends on the flavor check.
        if (FlavorProvider.instance.getFlavor() == FlavorType.PROD)
        crashReporter.registerUncaughtExceptionHandler()
        // Connects only when not already connected, so an open socket is reused.
        if (!socketManager.isConnected) {
            socketManager.connect()
        }
    }

    /**
     * Undoes setup before the base class clears: it removes the handler on production, disconnects
     * the socket and empties the holder.
     */
    override fun onCleared() {
        if (FlavorProvider.instance.getFlavor() == FlavorType.PROD)
            crashReporter.unregisterUncaughtExceptionHandler()
        socketManager.disconnect()
        prefetchDataHolder.clear()
        super.onCleared()
    }

    init {
        // Setup runs before the collectors launch, so state is saved and the connection is
        // requested first.
        setup()
        viewModelScope.launch {
            socketManager.failureFlow.collect {
                // Null failures are skipped, and each non-null one emits true.
                it?.let {
                    mutableAnalyticsValidationErrorFlow.emit(true)
                }
            }
        }

        viewModelScope.launch {
            socketManager.state.collect { event ->
                // Replaces the connection data input with the result reported over the socket
                if (event is FlowEvent.VerificationResultEvent) {
                    with (event.verificationResult) {
                        // Results for other identities are ignored by this collector.
                        if (identityId == VerificationType.CONNECTION_DATA.id) {
                            val input = error?.let {
                                // Only an optional connection error lets the user go on.
                                val retryable = it.optional
                                // For example, an error with optional true gives an ERROR input
                                // with a retryable InputError, and a result with no error gives
                                // SUCCESS.
                                Input(VerificationType.CONNECTION_DATA.id, InputStatus.ERROR, error = InputError(it.code, retryable))
                            } ?: Input(VerificationType.CONNECTION_DATA.id, InputStatus.SUCCESS)
                            // map swaps only the entry with the matching id and keeps the order;
                            // if no entry matches, nothing is added.
                            mutableInputsFlow.value = mutableInputsFlow.value.map {
                                if (it.id == VerificationType.CONNECTION_DATA.id) input else it
                            }
                        }
                    }
                }

                if (event is FlowEvent.RoomJoinedEvent) {
                    // The joined room supplies the full list, which replaces any earlier
                    // connection result.
                    mutableInputsFlow.value = event.inputs
                }
            }
        }
    }
}
