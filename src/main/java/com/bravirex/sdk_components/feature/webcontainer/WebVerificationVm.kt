package com.bravirex.sdk_components.feature.webcontainer

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.common.models.clean.verification.WebVerificationStep
import locale.LocaleContextWrapper
import prefetch.PrefetchDataHolder
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Holds the web verification state; the UI observes state and Callbacks set it.
 */
internal class WebVerificationVm(
    private val webVerificationStep: WebVerificationStep,
    private val prefetchDataHolder: PrefetchDataHolder
) : ViewModel() {

    private companion object {
        /**
         * In milliseconds, so 30 seconds.
         */
        const val URL_LOAD_TIMEOUT = 30000L
    }

    sealed class UiState {
        object Idle : UiState()
        object Ready : UiState()
        object Dismissed : UiState()
        object Retry : UiState()
        object Failed : UiState()
        object Cancelled : UiState()
        object Completed : UiState()
        object TimedOut : UiState()
    }

    /**
     * Only onComplete sets this, and it is checked once, when the timer wakes.
     */
    private var completed = false
    private val stateFlow = MutableStateFlow<UiState>(UiState.Idle)
    val state: StateFlow<UiState> get() = stateFlow

    /**
     * Starts a page load: the state goes back to Idle and the load timer starts.
     */
    fun start() {
        reset()
        scheduleTimerOnLoading()
    }

    fun url() = buildUrl()

    fun buildUrl(): String {
        val prefetchedData = prefetchDataHolder.prefetchedData
        val localeString = LocaleContextWrapper.locale
        val verificationId = prefetchedData.verificationId
        val identityId = prefetchedData.identityId
        // The stored URL is decoded before parsing, and the builder percent-encodes each appended
        // value, so "a b" is sent as "a%20b".
        return Uri
            .parse(Uri.decode(webVerificationStep.url))
            .buildUpon()
            .appendQueryParameter("mobile", "true")
            .appendQueryParameter("color", formatColor())
            .appendQueryParameter("locale", localeString)
            .appendQueryParameter("merchantToken",prefetchedData.merchantToken)
            .appendQueryParameter("flowId",prefetchDataHolder.verificationFlow.id)
            .appendQueryParameter("identityId",identityId)
            .appendQueryParameter("verificationId",verificationId)
            .build()
            .toString()
    }

    // Configured color as a six-digit hex string without alpha, or null when none is set
    private fun formatColor(): String? {
        // The mask drops the alpha byte: 0xFF3366CC gives "3366cc", and 0x00FF00 is zero-padded to
        // "00ff00".
        return prefetchDataHolder.config?.color
            ?.let { String.format("%06x", 0xFFFFFF and it) }
    }

    private fun scheduleTimerOnLoading() {
        // Runs in viewModelScope, so the timer is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            delay(URL_LOAD_TIMEOUT)
            // Only a page still loading or waiting for its answer times out; Completed and the
            // page's own ends (dismissed, failed, cancelled) stay.
            if (!completed && (stateFlow.value == UiState.Idle || stateFlow.value == UiState.Ready)) {
                stateFlow.value = UiState.TimedOut
            }
        }
    }

    /**
     * This does not restart the timer or clear completed.
     */
    fun reset() {
        stateFlow.value = UiState.Idle
    }

    /**
     * The page finished loading: it is Ready for the handshake, unless a callback already moved the
     * state on.
     */
    fun onPageLoaded() {
        if (stateFlow.value == UiState.Idle) stateFlow.value = UiState.Ready
    }

    fun createCallbacks() = Callbacks()

    inner class Callbacks {
        fun onDismiss() {
            stateFlow.value = UiState.Dismissed
        }

        fun onComplete() {
            stateFlow.value = UiState.Completed
            completed = true
        }

        fun onError() {
            stateFlow.value = UiState.Failed
        }

        fun onCancel() {
            stateFlow.value = UiState.Cancelled
        }

        fun onRetry() {
            stateFlow.value = UiState.Retry
        }
    }
}
