/*
 * Records a voice-liveness video with audio on top of the shared camera fragment and sends the
 * finished file to the upload screen. After the view is created it collects the base class's state
 * flow while started. Idle and Ready redraw the prompt and digits and set whether the start button
 * works, and Recording swaps in the record button. A Recorded event goes to upload or to an error
 * screen, Unavailable shows a hardware error, and TimeLimitReached stops the recording. Both the
 * finish button and the time limit end in finishRecording, and every finalize event ends with
 * showReady.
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
import ui.binding.VoiceLivenessBinding
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.MediaSource
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.camera.VideoCameraFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.featue_common.ui.liveness.VideoUploadFragment
import com.bravirex.sdk_components.featue_common.ui.permission_denial.PermissionDenialInfoFragment
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import data.VoiceLivenessService
import flow.Destination
import errors.ErrorScreenInputData
import events.MediaEvent
import org.koin.android.ext.android.inject
import tracker.track
import upload.MediaObtainedState
import upload.MediaStartedState
import utils.setDebouncedClickListener
import utils.toFlagEmoji

class VoiceLivenessFragment : VideoCameraFragment(R.layout.metamap_fragment_voice_liveness) {

    /**
     * Built from requireView(), so reading the binding before the view exists throws.
     */
    private val binding: VoiceLivenessBinding by ViewBindingDelegate { fragment: Fragment ->
        VoiceLivenessBinding.bind(fragment.requireView())
    }

    private val voiceLivenessService: VoiceLivenessService by inject()

    override var cameraFacing: Int = 0

    /**
     * Used as the upper bound of the record button's duration range, so a recording lasts at most
     * 20000 ms, which is 20 seconds.
     */
    override val maxDurationMillis: Long
        get() = 20000L

    override fun configureToolbar(toolbar: MetamapToolbar) {
        toolbar.theme = MetamapToolbar.Theme.NONE
    }
    override val screenName: String
        get() = "voicelivenessCamera"

    override fun initPoweredByView(poweredBy: View, isDarkMode: Boolean) {
        // The logo stays hidden whatever isDarkMode is.
        poweredBy.visibility = View.GONE
    }

    override val previewView: PreviewView
        get() = binding.pvPreviewView

    /**
     * Audio is captured because the prompt asks the user to say the digits shown on screen.
     */
    override val isAudioEnabled: Boolean
        get() = true

    override fun onPermissionDenied(vararg requiredPermissions: String) {
        // A denial that is not permanent goes to onPermissionRationaleShown, while a permanent one
        // opens the denial info screen below.
        onPermissionRationaleShown()
    }

    override fun onPermissionPermanentlyDenied(requiredPermission: String) {
        navigation.navigate(PermissionDenialInfoFragment.create(requiredPermission))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // launchWhenStarted suspends collection while the view is below STARTED, so UI changes run
        // only while the fragment is started; any state not listed falls to else and changes
        // nothing.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            stateFlow.collect {
                when (it) {
                    is ViewState.Idle -> updateCaptureState(false)
                    is ViewState.Ready -> updateCaptureState(true)
                    is ViewState.Recording -> setupRecordButton()
                    is ViewState.Recorded -> handleRecordingEvent(it.event)
                    is ViewState.Unavailable -> showHardwareError()
                    is ViewState.TimeLimitReached -> finishRecording()
                    else -> Unit
                }
            }
        }
    }

    private fun setupRecordButton() {
        binding.ivActionPrimary.visibility = View.INVISIBLE
        binding.recordButton.visibility = View.VISIBLE
        // The record button accepts lengths from 1000 ms up to maxDurationMillis. Its finish
        // listener tracks the tap and then stops through the same path as the time limit.
        binding.recordButton.setDurationRange(1000L, maxDurationMillis)
        binding.recordButton.setOnFinishListener {
            track(
                UserActionUploadState(
                    EventContext(),
                    screenName,
                    "finishRecordingButton"
                )
            )
            finishRecording()
        }
    }

    private fun showHardwareError() {
        val infoData = ErrorScreenInputData.create(
            title = getString(R.string.metamap_hardware_error_heading),
            message = getString(R.string.metamap_hardware_error_desc),
            buttonText = getString(R.string.metamap_label_retry),
        )
        navigation.navigate(BaseErrorFragment.create(infoData))
        showReady()
    }

    private fun handleRecordingEvent(event: VideoRecordEvent.Finalize) {
        // error codes 0 and 2 keep the recording, 4 is ignored, the rest show an error
        when (event.error) {
            VideoRecordEvent.Finalize.ERROR_NONE, 2 -> {
                val biometryType = BiometryType.VOICE_LIVENESS
                track(MediaEvent(MediaObtainedState(MediaSource.NATIVE_CAMERA.id), biometryType.id))
                val uri = event.outputResults.outputUri
                // toFile works only for file-scheme URIs, and the absolute path is the form the
                // upload screen receives.
                val videoPath = uri.toFile().absolutePath
                val uploadDestination =
                    VideoUploadFragment.newInstance(videoPath, 0, true, biometryType)
                navigation.navigate(uploadDestination)
                // Brings back the start button and hides the record button, so the screen shows
                // the idle layout when the user comes back.
                binding.ivActionPrimary.visibility = View.VISIBLE
                binding.recordButton.visibility = View.GONE
            }

            VideoRecordEvent.Finalize.ERROR_SOURCE_INACTIVE -> Unit
            else -> {
                val infoData = ErrorScreenInputData.create(
                    title = getString(R.string.metamap_hardware_error_heading),
                    message = "",
                    buttonText = getString(R.string.metamap_label_retry),
                )
                navigation.navigate(BaseErrorFragment.create(infoData))
            }
        }
        // Runs after every branch, including the ignored one, so the base state returns to ready
        // whatever the finalize result was.
        showReady()
    }

    /**
     * ivActionPrimary is always made visible. isReady only decides whether taps start a
     * recording.
     */
    private fun updateActionButton(isReady: Boolean) {
        binding.ivActionPrimary.visibility = View.VISIBLE
        binding.recordButton.visibility = View.GONE
        if (isReady) {
            binding.ivActionPrimary.setDebouncedClickListener {
                track(
                    UserActionUploadState(
                        EventContext(),
                        screenName,
                        "startRecordingButton"
                    )
                )
                // Recording starts and MediaStartedState is tracked only when
                // handleFullDiskSpaceOrElse runs this block.
                handleFullDiskSpaceOrElse {
                    startRecording("voice_liveness")
                    track(MediaEvent(MediaStartedState(), BiometryType.VOICE_LIVENESS.id))
                }
            }
        } else {
            // Removing the listener makes taps do nothing while the camera is not ready, even
            // though the button stays visible.
            binding.ivActionPrimary.setOnClickListener(null)
        }
    }

    private fun updateCaptureState(isReady: Boolean) {
        updateActionButton(isReady)
        // The digits are fetched from the service each time this runs, that is, on every Idle or
        // Ready state.
        binding.digitsText.text = voiceLivenessService.digits()
        var text = requireContext().getString(R.string.metamap_LivenessVoiceCapture_sayDigits)
        // replace {code} placeholders with the matching flag emoji
        while (text.contains("{", ignoreCase = true)) {
            val countryCode = text.substringAfter("{").substringBefore('}')
            // Only that first placeholder gets its flag; the loop handles the next one.
            text = text.replaceFirst("\\{(.*?)\\}".toRegex(), countryCode.toFlagEmoji())
        }
        binding.titleText.text = text
    }

    private fun finishRecording() {
        // Shows the start button, then resets and hides the record button before stopping, so the
        // UI is back to idle before the Recorded event arrives.
        binding.ivActionPrimary.visibility = View.VISIBLE
        binding.recordButton.reset()
        binding.recordButton.visibility = View.GONE
        stopRecording()
    }

    companion object {
        /**
         * The destination carries an empty Bundle because this fragment reads no arguments.
         */
        fun createNavigationCommand() = Destination(R.id.toVoiceLiveness, Bundle())
    }
}
