/*
 * Runs one video verification request as soon as the view model is created and exposes the outcome
 * as a state flow. The init block reads the verification id from the prefetch holder and sends it
 * with the stored path to the repository on the io dispatcher. It then maps the result to Success
 * or Error, and an INPUT_LOCKED error maps to Success just as no error does.
 */
package com.bravirex.sdk_components.feature.videokyc.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import data.VideoRepository
import dispatchers.DispatcherProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import prefetch.PrefetchDataHolder

class VideoKYCViewModel(
    private val videoRepo: VideoRepository,
    private val path: String,
    private val prefetchDataHolder: PrefetchDataHolder,
    private val dispatcher: DispatcherProvider,
) : ViewModel() {

    /**
     * Starts as Loading and is set once, when the request started in init returns; observers read
     * it through the read-only state below.
     */
    private val mutableState = MutableStateFlow<ViewState>(ViewState.Loading)
    val state: StateFlow<ViewState> = mutableState

    init {
        viewModelScope.launch(dispatcher.io) {
            val verificationId = prefetchDataHolder.verificationId
            val result = videoRepo.verify(verificationId, path)
            mutableState.value = when (val error = result.error) {
                null -> ViewState.Success
                else -> if (error.type == MediaVerificationError.INPUT_LOCKED) {
                    ViewState.Success
                } else {
                    ViewState.Error(error)
                }
            }
        }
    }

    sealed class ViewState {
        object Loading : ViewState()
        object Success : ViewState()
        data class Error(val error: VerificationError) : ViewState()
    }
}
