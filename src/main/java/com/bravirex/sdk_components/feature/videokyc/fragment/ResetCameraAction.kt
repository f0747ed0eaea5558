package com.bravirex.sdk_components.feature.videokyc.fragment

import biometry.BiometryEvent
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import eventstate.RecordingStarted
import tracking.AnalyticsTracker

internal class ResetCameraAction(
    private val fragment: VideoKYCCameraFragment,
) : () -> Unit {
    /**
     * Runs only after the storage check passes. The event is tracked once startRecording has been
     * called.
     */
    override fun invoke() {
        fragment.startRecording("video_kyc")
        AnalyticsTracker.track(
            BiometryEvent(
                RecordingStarted(),
                BiometryType.SELFIE_VIDEO.id,
            ),
        )
    }
}
