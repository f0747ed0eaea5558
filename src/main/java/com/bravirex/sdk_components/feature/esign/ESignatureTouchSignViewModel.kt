/*
 * Holds the signature upload state as a StateFlow for the fragment to render. uploadSignature sets
 * Loading, then on the IO dispatcher fetches the verification id and uploads the file at the given
 * path. It ends in Error or Success. setState lets the fragment return to Idle after showing an
 * error.
 */
package com.bravirex.sdk_components.feature.esign

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import dispatchers.DispatcherProvider
import prefetch.PrefetchDataHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import usecase.EsignImageUpload

internal class ESignatureTouchSignViewModel(
    private val esignImageUpload: EsignImageUpload,
    private val prefetchDataHolder: PrefetchDataHolder,
    private val dispatcher: DispatcherProvider,
) : ViewModel() {
    private val _state = MutableStateFlow<UiState>(UiState.Idle)
    val state: StateFlow<UiState> = _state

    fun setState(state: UiState) {
        _state.value = state
    }

    fun uploadSignature(path: String) {
        // Set before launching, so collectors see Loading before any result.
        _state.value = UiState.Loading

        viewModelScope.launch(dispatcher.io) {
            val verificationId = prefetchDataHolder.getVerificationId()
            val res =
                esignImageUpload.upload(verificationId, path)
            // A null res.error gives Success; a non-null one is wrapped in Error.
            _state.value = res.error
                ?.let { UiState.Error(it) }
                ?: UiState.Success
        }
    }

    sealed class UiState {
        object Idle : UiState()
        object Loading : UiState()
        object Success : UiState()
        data class Error(val error: VerificationError) : UiState()
    }
}
