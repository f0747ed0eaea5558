/*
 * Routes every ViewState emitted by the camera fragment's stateFlow to one fragment method, so all
 * screen changes pass through a single mapping. Idle and Ready share the reset path, and
 * TimeLimitReached reuses the stop-button path.
 */
package com.bravirex.sdk_components.feature.videokyc.fragment

import com.bravirex.sdk_components.featue_common.ui.camera.VideoCameraFragment
import kotlinx.coroutines.flow.FlowCollector

internal class VideoStateCollector(private val fragment: VideoKYCCameraFragment) : FlowCollector<VideoCameraFragment.ViewState> {
    /**
     * Runs on the collecting coroutine, which lifecycleScope places on the main dispatcher, so the
     * fragment's view updates happen on the main thread.
     */
    override suspend fun emit(value: VideoCameraFragment.ViewState) {
        handleState(value)
    }

    private fun handleState(state: VideoCameraFragment.ViewState) {
        when (state) {
            is VideoCameraFragment.ViewState.Idle, is VideoCameraFragment.ViewState.Ready -> {
                fragment.resetRecordingUi()
            }
            is VideoCameraFragment.ViewState.Recording -> {
                fragment.showRecordingUi()
            }
            is VideoCameraFragment.ViewState.Recorded -> {
                fragment.onVideoTaken(state.event)
            }
            is VideoCameraFragment.ViewState.Unavailable -> {
                fragment.showHardwareError()
            }
            is VideoCameraFragment.ViewState.TimeLimitReached -> {
                fragment.onRecordingStopped()
            }
        }
    }
}
