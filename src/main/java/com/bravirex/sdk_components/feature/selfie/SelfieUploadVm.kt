/*
 * Uploads a selfie as soon as the view model is created and exposes the outcome as a state flow.
 * The init block starts the upload with the given path and the verification id from the prefetch
 * holder. Observers see Initial until the repository call returns, then either Error or Success.
 */
package com.bravirex.sdk_components.feature.selfie

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import com.bravirex.sdk_components.feature_data.selfie.data.repo.SelfieRepo
import events.SelfieUploadEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import prefetch.PrefetchDataHolder
import tracker.AnalyticsTracker
import upload.ESignScreenPayload

internal class SelfieUploadVm(
    selfiePath: String,
    private val selfieRepo: SelfieRepo,
    private val prefetchDataHolder: PrefetchDataHolder
) : ViewModel() {

    sealed class UiState {
        object Initial : UiState()
        object Success : UiState()
        data class Error(val error: VerificationError) : UiState()
    }

    /**
     * Backing flow written only by uploadSelfie; the public state getter exposes it read-only.
     */
    private val mutableState = MutableStateFlow<UiState>(UiState.Initial)
    val state: StateFlow<UiState>
        get() = mutableState

    init {
        uploadSelfie(selfiePath)
    }

    private fun uploadSelfie(path: String) {
        mutableState.value = UiState.Initial
        // The repository call runs on the IO dispatcher, and the state value is set from there;
        // collectors receive it on their own context.
        viewModelScope.launch(Dispatchers.IO) {
            val response = selfieRepo.uploadSelfie(
                verificationId = prefetchDataHolder.verificationId,
                selfiePath = path
            )
            val error = response.error
            // A locked input is not reported as an upload failure
            if(error != null && error.type != MediaVerificationError.INPUT_LOCKED){
                mutableState.value = UiState.Error(error)
            } else {
                AnalyticsTracker.track(SelfieUploadEvent(ESignScreenPayload(), BiometryType.SELFIE.id))
                mutableState.value = UiState.Success
            }
        }
    }
}
