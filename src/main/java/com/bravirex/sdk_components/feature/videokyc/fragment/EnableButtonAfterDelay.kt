/*
 * Waits out the minimum recording length, 15 s or 15000 ms, then enables the button; cancelling
 * the calling coroutine first leaves it disabled.
 */
package com.bravirex.sdk_components.feature.videokyc.fragment

import android.widget.Button
import kotlinx.coroutines.delay

internal class EnableButtonAfterDelay(
    private val button: Button,
) {
    suspend fun run() {
        delay(VideoKYCCameraFragment.secondsToMillis(VideoKYCCameraFragment.VIDEO_MIN_DURATION_IN_SEC))
        button.isEnabled = true
    }
}
