/*
 * Records a video-KYC clip through the VideoCameraFragment base class and sends the result to a
 * preview or an error screen. onViewCreated collects the base class's stateFlow into
 * VideoStateCollector, which calls back into the internal methods here. Idle and Ready show the
 * start button, Recording shows the countdown and locks the stop button, Recorded passes the
 * finalize event to onVideoTaken, and TimeLimitReached stops the recording the same way the stop
 * button does. Recording is started by ResetCameraAction only after the disk-space check passes.
 * The consent text comes from the VideoKycFlowData argument that newInstance stores.
 */
package com.bravirex.sdk_components.feature.videokyc.fragment

import android.os.Bundle
import android.view.View
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.core.net.toFile
import androidx.lifecycle.lifecycleScope
import biometry.BiometryEvent
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.MediaSource
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.common.models.clean.videokyc.VideoKycFlowData
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.camera.VideoCameraFragment
import com.bravirex.sdk_components.featue_common.ui.common.ExitFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.featue_common.ui.permission_denial.PermissionDenialInfoFragment
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import databinding.MetamapFragmentVideokycCameraBinding
import flow.Destination
import errors.createErrorScreen
import eventstate.MediaCaptured
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tracking.AnalyticsTracker
import analytics.EventContext
import analytics.UserActionUploadState
import viewext.setDebouncedClickListener
import java.util.concurrent.TimeUnit

class VideoKYCCameraFragment :
    VideoCameraFragment(R.layout.metamap_fragment_videokyc_camera) {

    companion object {
        /**
         * Read by EnableButtonAfterDelay: secondsToMillis(15) gives a 15000 ms delay before the
         * stop button is enabled.
         */
        const val VIDEO_MIN_DURATION_IN_SEC = 15
        /**
         * Sets both the hard limit (45000 ms through maxDurationMillis) and the timerView
         * countdown start, so the visible countdown and the limit agree.
         */
        const val VIDEO_MAX_DURATION_IN_SEC = 45

        const val KEY_ARG_VKYC_CAMERA_FRAGMENT = "videoKYCCameraFragmentArgKeyForConsent"

        /**
         * flowData reads this data back under KEY_ARG_VKYC_CAMERA_FRAGMENT.
         */
        fun newInstance(videoKYCFlowData: VideoKycFlowData) =
            Destination(
                R.id.toVideoKYCCamera,
                Bundle().apply {
                    putParcelable(KEY_ARG_VKYC_CAMERA_FRAGMENT, videoKYCFlowData)
                },
            )

        /**
         * Widens to Long before converting; for example 45 becomes 45000L.
         */
        fun secondsToMillis(seconds: Int): Long = TimeUnit.SECONDS.toMillis(seconds.toLong())
    }

    /**
     * BindingFactory calls requireView, so binding may only be read while the fragment's view
     * exists.
     */
    private val binding: MetamapFragmentVideokycCameraBinding by ViewBindingDelegate(BindingFactory())
    override val screenName = "videoKYCCamera"

    /**
     * Backed by lensFacing. onVideoTaken reports the front camera
     * only when this is 0.
     */
    override var cameraFacing: Int
        get() = lensFacing
        set(facing) {
            lensFacing = facing
        }

    override val previewView: PreviewView
        get() = binding.previewView

    override val qualityPreference: VideoCameraFragment.VideoQualityPreference =
        VideoCameraFragment.VideoQualityPreference.HIGH_TO_LOW

    /**
     * Starts at 0, which onVideoTaken treats as the front camera.
     */
    private var lensFacing = 0
    private var toolbar: MetamapToolbar? = null

    override val maxDurationMillis: Long
        get() = TimeUnit.SECONDS.toMillis(VIDEO_MAX_DURATION_IN_SEC.toLong())

    override val isAudioEnabled: Boolean
        get() = true

    override fun configureToolbar(toolbar: MetamapToolbar) {
        toolbar.applyTheme(MetamapToolbar.Theme.NONE)

        this.toolbar = toolbar
    }

    private val flowData: VideoKycFlowData by lazy {
        // When the argument is missing, a default VideoKycFlowData is used instead of failing.
        requireArguments().getParcelable(KEY_ARG_VKYC_CAMERA_FRAGMENT) ?: VideoKycFlowData("")
    }

    override fun initPoweredByView(poweredBy: View, isDarkMode: Boolean) {
       // The caller's dark-mode flag is ignored, and false is always passed on.
       super.initPoweredByView(poweredBy, false)
    }

    override fun onPermissionDenied(vararg permissions: String) {
        onPermissionRationaleShown()
    }

    override fun onPermissionPermanentlyDenied(permission: String) {
        navigation.navigateTo(PermissionDenialInfoFragment.newInstance(permission))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // restarts with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            stateFlow.collect(VideoStateCollector(this@VideoKYCCameraFragment))
        }

        binding.consentText.text = flowData.consentText

        binding.titleText.text = resources.getString(
            R.string.metamap_label_tap_start_recording,
            getString(R.string.metamap_selfieVideoSteps_mobileStart_button)
        )

        binding.ivCancel.setDebouncedClickListener {
            navigation.navigateTo(ExitFragment.newInstance())
        }

        // The callback is bound to viewLifecycleOwner and is removed with the view; while the view
        // exists, back presses do nothing and ivCancel is the way to leave.
        registerBackPressCallback()
    }

    private fun registerBackPressCallback() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            BackPressCallback()
        )
    }

    // ready state
    private fun resetActionIv() {
        binding.progressWithTime.recordingContainer.visibility = View.GONE
        binding.consentText.visibility = View.GONE
        binding.titleText.visibility = View.VISIBLE
        binding.overlay.visibility = View.VISIBLE
        // Stopping the timer here also clears the countdown when the screen returns to the ready
        // state after a recording.
        binding.progressWithTime.timerView.stop()

        binding.primaryButton.visibility = View.VISIBLE
        // Recording starts only if handleFullDiskSpaceOrElse finds 262144000 bytes free.
        // ResetCameraAction then starts it.
        binding.primaryButton.setDebouncedClickListener {
            AnalyticsTracker.track(
                UserActionUploadState(
                    EventContext(),
                    screenName,
                    "startRecordingButton"
                )
            )
            // 250 MiB
            handleFullDiskSpaceOrElse(262144000L, ResetCameraAction(this@VideoKYCCameraFragment))
        }
    }

    /**
     * Called by VideoStateCollector for both the Idle and the Ready state.
     */
    internal fun resetRecordingUi() {
        resetActionIv()
    }

    internal fun showRecordingUi() {
        binding.progressWithTime.recordingContainer.visibility = View.VISIBLE
        binding.consentText.visibility = View.VISIBLE

        binding.titleText.visibility = View.GONE
        binding.overlay.visibility = View.GONE

        // Hide the primary action button during recording
        binding.primaryButton.visibility = View.GONE

        // Count down the maximum duration; the stop button is unlocked after the minimum duration
        binding.progressWithTime.timerView.start(VIDEO_MAX_DURATION_IN_SEC)
        val stopButton = binding.progressWithTime.stopButton
        // The button starts disabled each time recording is shown, and the coroutine below
        // re-enables it after 15000 ms.
        stopButton.isEnabled = false

        stopButton.setDebouncedClickListener {
            AnalyticsTracker.track(
                UserActionUploadState(
                    EventContext(),
                    screenName,
                    "stopRecordingButton"
                )
            )
            onRecordingStopped()
        }

        // Launched in the view's lifecycle scope, so if the view is destroyed before 15 s pass,
        // the button is never enabled.
        viewLifecycleOwner.lifecycleScope.launch {
            EnableButtonAfterDelay(stopButton).run()
        }
    }

    /**
     * Shared by the stop button and TimeLimitReached. The visible countdown is stopped before
     * the recording is stopped.
     */
    internal fun onRecordingStopped() {
        binding.progressWithTime.timerView.stop()
        stopRecording()
    }

    internal fun onVideoTaken(event: VideoRecordEvent.Finalize) {
        when (event.error) {
            // ERROR_NONE and code 2 are both treated as a usable recording: the capture is
            // tracked, and the file path is sent to the preview screen.
            VideoRecordEvent.Finalize.ERROR_NONE, 2 -> {
                AnalyticsTracker.track(
                    BiometryEvent(
                        MediaCaptured(MediaSource.NATIVE_CAMERA.id),
                        BiometryType.SELFIE_VIDEO.id
                    )
                )

                val videoUri = event.outputResults.outputUri
                // toFile requires a file-scheme URI and throws IllegalArgumentException for any
                // other scheme.
                val videoFile = videoUri.toFile()
                val videoPath = videoFile.absolutePath
                // For example, with the default lensFacing of 0 the preview is told this is the
                // front camera; any other value gives false.
                val isFrontCamera = cameraFacing == 0

                navigation.navigateTo(VideoKYCPreviewFragment.newInstance(videoPath, isFrontCamera))
            }
            // No navigation happens for this result; only the showReady call below runs.
            VideoRecordEvent.Finalize.ERROR_SOURCE_INACTIVE -> {
            }
            else -> {
                // The error screen for other finalize errors has an empty description, unlike the
                // one in showHardwareError.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    val params = createErrorScreen(
                        heading = getString(R.string.metamap_hardware_error_heading),
                        description = "",
                        buttonText = getString(R.string.metamap_label_try_again)
                    )

                    navigation.navigateTo(BaseErrorFragment.newInstance(params))
                }
            }
        }
        // This runs after every branch, including those that have already requested navigation.
        showReady()
    }

    internal fun showHardwareError() {
        val params = createErrorScreen(
            heading = getString(R.string.metamap_hardware_error_heading),
            description = getString(R.string.metamap_hardware_error_desc),
            buttonText = getString(R.string.metamap_label_try_again)
        )

        // Reached when VideoStateCollector receives the Unavailable state.
        navigation.navigateTo(BaseErrorFragment.newInstance(params))
    }

}
