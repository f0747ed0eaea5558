/*
 * Adapts VideoCameraFragment for the selfie video: it supplies the preview view, audio, a 20 s
 * limit and a cameraFacing of 0, and turns stateFlow into UI. Idle and Ready show the start icon,
 * and Recording swaps it for the record button. Both TimeLimitReached and the button's finish
 * listener stop recording. Recorded reads the finalize event to open the preview or an error
 * screen. Hardware unavailability and failed recordings go to BaseErrorFragment with a retry
 * button.
 */
package com.bravirex.sdk_components.feature.voice_liveness

import android.os.Bundle
import android.view.View
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.core.net.toFile
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import analytics.EventContext
import analytics.UserActionUploadState
import ui.binding.LivenessRecordBinding
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.MediaSource
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.camera.VideoCameraFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.featue_common.ui.permission_denial.PermissionDenialInfoFragment
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import flow.Destination
import errors.ErrorScreenInputData
import events.MediaEvent
import tracker.track
import upload.MediaObtainedState
import upload.MediaStartedState
import utils.setDebouncedClickListener

/**
 * Records the selfie video (1 to 20 s, as the voice recording) and opens its preview. The rotate
 * icon switches the lens.
 */
class LivenessRecordFragment : VideoCameraFragment(R.layout.metamap_fragment_liveness_record) {

    private val binding: LivenessRecordBinding by ViewBindingDelegate { fragment: Fragment ->
        LivenessRecordBinding.bind(fragment.requireView())
    }

    /**
     * The preview is told the front lens was used exactly when this value is 0 at finalize time.
     */
    override var cameraFacing: Int = 0

    /**
     * This is also the upper bound passed to the record button in setupRecordButton.
     */
    override val maxDurationMillis: Long
        get() = 20000L

    override fun configureToolbar(toolbar: MetamapToolbar) {
        toolbar.theme = MetamapToolbar.Theme.NONE
    }

    override val screenName: String
        get() = "livenessCamera"

    override fun initPoweredByView(poweredBy: View, isDarkMode: Boolean) {
        poweredBy.visibility = View.GONE
    }

    override val previewView: PreviewView
        get() = binding.previewView

    override val isAudioEnabled: Boolean
        get() = true

    /**
     * A plain denial only calls onPermissionRationaleShown and the screen stays. Only a permanent
     * denial navigates, passing on the refused permission.
     */
    override fun onPermissionDenied(vararg requiredPermissions: String) {
        onPermissionRationaleShown()
    }

    override fun onPermissionPermanentlyDenied(requiredPermission: String) {
        navigation.navigate(PermissionDenialInfoFragment.create(requiredPermission))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rotateCameraIcon.setDebouncedClickListener { switchCamera() }
        // Collection pauses below STARTED and ends with the view, so the binding calls in each
        // branch only run while the view exists.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            stateFlow.collect {
                when (it) {
                    is ViewState.Idle -> updateActionButton(false)
                    is ViewState.Ready -> updateActionButton(true)
                    is ViewState.Recording -> setupRecordButton()
                    is ViewState.Recorded -> handleRecordingEvent(it.event)
                    is ViewState.Unavailable -> showError(getString(R.string.metamap_hardware_error_desc))
                    is ViewState.TimeLimitReached -> finishRecording()
                    else -> Unit
                }
            }
        }
    }

    private fun setupRecordButton() {
        binding.actionIcon.visibility = View.INVISIBLE
        binding.recordingIndicator.visibility = View.VISIBLE
        binding.recordButton.visibility = View.VISIBLE
        binding.recordButton.setDurationRange(1000L, maxDurationMillis)
        // This listener is set on every Recording state. Finishing through the button tracks the
        // tap, while TimeLimitReached finishes without tracking.
        binding.recordButton.setOnFinishListener {
            track(UserActionUploadState(EventContext(), screenName, "finishRecordingButton"))
            finishRecording()
        }
    }

    private fun showError(message: String) {
        val infoData = ErrorScreenInputData.create(
            title = getString(R.string.metamap_hardware_error_heading),
            message = message,
            buttonText = getString(R.string.metamap_label_retry),
        )
        navigation.navigate(BaseErrorFragment.create(infoData))
    }

    private fun handleRecordingEvent(event: VideoRecordEvent.Finalize) {
        // error codes 0 and 2 keep the recording, 4 is ignored, the rest show an error
        when (event.error) {
            VideoRecordEvent.Finalize.ERROR_NONE, 2 -> {
                track(MediaEvent(MediaObtainedState(MediaSource.NATIVE_CAMERA.id), BiometryType.SELFIE_VIDEO.id))
                // toFile requires a file Uri and throws otherwise.
                val path = event.outputResults.outputUri.toFile().absolutePath
                navigation.navigate(LivenessPreviewFragment.createNavigationCommand(path, cameraFacing == 0))
            }

            VideoRecordEvent.Finalize.ERROR_SOURCE_INACTIVE -> Unit
            else -> showError("")
        }
        // This is called after every branch, including the ignored code and the error screen.
        showReady()
    }

    private fun updateActionButton(isReady: Boolean) {
        binding.actionIcon.visibility = View.VISIBLE
        binding.recordButton.visibility = View.GONE
        if (isReady) {
            binding.actionIcon.setDebouncedClickListener {
                track(UserActionUploadState(EventContext(), screenName, "startRecordingButton"))
                // The tap is tracked first, even when the block does not run. Recording starts
                // only inside handleFullDiskSpaceOrElse's block, and MediaStartedState is tracked
                // after startRecording is called.
                handleFullDiskSpaceOrElse {
                    startRecording("selfie_video")
                    track(MediaEvent(MediaStartedState(), BiometryType.SELFIE_VIDEO.id))
                }
            }
        } else {
            // Idle removes the listener, so taps do nothing until Ready sets it again.
            binding.actionIcon.setOnClickListener(null)
        }
    }

    /**
     * This restores the start icon and resets and hides the record button before stopRecording is
     * called.
     */
    private fun finishRecording() {
        binding.actionIcon.visibility = View.VISIBLE
        binding.recordingIndicator.visibility = View.GONE
        binding.recordButton.reset()
        binding.recordButton.visibility = View.GONE
        stopRecording()
    }

    companion object {
        fun createNavigationCommand() = Destination(R.id.toLivenessRecord, Bundle())
    }
}
