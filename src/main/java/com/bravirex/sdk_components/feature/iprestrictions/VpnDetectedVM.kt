/*
 * Holds the state of the VPN-detected error screen and reruns the connection-data verification
 * when the user asks. The screen starts in Loaded with a fixed VPN-detected error, so the error
 * shows before any request is made. tryAgain sets Loading, then runs the request through
 * netManager.processVerification, whose block calls connectionApi.connect. It then publishes the
 * outcome as Loaded. The UI reads only stateFlow, which is a read-only view of mutableState.
 */
package com.bravirex.sdk_components.feature.iprestrictions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.ErrorDetails
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import com.bravirex.sdk_components.feature_data.iprestrictions.data.remote.ConnectionApi
import prefetch.PrefetchDataHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import request.VerificationRequest

internal class VpnDetectedVM(
    private val netManager: NetManager,
    private val connectionApi: ConnectionApi,
    private val prefetchDataHolder: PrefetchDataHolder
) : ViewModel() {

    /**
     * Fixed error that is used only as the initial state; nothing reassigns it.
     */
    private val error = VerificationError(
        type = MediaVerificationError.CONNECTION_DATA_VPN_DETECTED,
        details = ErrorDetails.RestrictionErrorDetails()
    )

    private val mutableState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Loaded(error))

    /**
     * Typed as StateFlow so that observers cannot push values; only this class writes to
     * mutableState.
     */
    val stateFlow: StateFlow<UiState>
        get() = mutableState

    fun tryAgain() {
        // Loading is published before the request starts and lasts until the result replaces it
        // with Loaded.
        mutableState.value = UiState.Loading
        // The request runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            val result = netManager.processVerification(
                VerificationType.CONNECTION_DATA, VerificationRequest()
            ) {
                // The verification id, as every other input call sends.
                connectionApi.connect(prefetchDataHolder.verificationId)
            }
            // A generic failure is not shown as an error
            mutableState.value = UiState.Loaded(
                error = if (result.error?.type != MediaVerificationError.OTHER) {
                    // Worked cases: a null error gives Loaded(null), because null differs from
                    // OTHER; an OTHER error also gives Loaded(null); any other error type is
                    // passed on as it is.
                    result.error
                }
                else
                    null
            )
        }
    }

    /**
     * Loading covers the time a request is in flight; in Loaded, a null error means there is
     * nothing to show.
     */
    sealed class UiState {
        object Loading : UiState()
        data class Loaded(val error: VerificationError?) : UiState()
    }
}
