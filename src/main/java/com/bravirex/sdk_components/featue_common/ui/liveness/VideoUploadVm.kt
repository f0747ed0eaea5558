/*
 * Uploads the video at path once, when the view model is created, on the IO dispatcher, and
 * publishes the outcome through a StateFlow that starts at Initial. Any error other than
 * INPUT_LOCKED becomes Error, and no error or a locked input becomes Success. With voice liveness
 * details, the voice data goes to the runtime repo before Error is published.
 */
package com.bravirex.sdk_components.featue_common.ui.liveness

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.ErrorDetails
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import prefetch.PrefetchDataHolder
import repository.BiometricRuntimeRepo
import repository.VideoRepo

internal class VideoUploadVm(
    private val videoRepo: VideoRepo,
    private val path: String,
    private val prefetchDataHolder: PrefetchDataHolder,
    private val biometricRuntimeRepo: BiometricRuntimeRepo,
) : ViewModel() {

    sealed class State {
        object Initial : State()
        object Success : State()
        data class Error(val error: VerificationError) : State()
    }

    /**
     * A StateFlow keeps the latest value, so a collector that starts after the upload still
     * receives the result.
     */
    private val _state = MutableStateFlow<State>(State.Initial)
    val state: StateFlow<State> = _state

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // Reads verificationId from the prefetch holder at the moment the upload starts.
            val error = videoRepo.uploadVideo(prefetchDataHolder.verificationId, path).error
            // A locked input counts as an already finished upload
            _state.value = if (error != null && error.type != MediaVerificationError.INPUT_LOCKED) {
                // The safe cast skips other detail types, and null voice data is not passed on.
                val errorDetails = error.details as? ErrorDetails.VoiceLivenessErrorDetails
                errorDetails?.voiceData
                    ?.let(biometricRuntimeRepo::setVoiceData)
                State.Error(error)
            } else {
                State.Success
            }
        }
    }
}
