package com.bravirex.sdk_components.feature.videokyc.fragment

import androidx.activity.OnBackPressedCallback

/**
 * Enabled on construction, so it intercepts back presses as soon as it is added.
 */
internal class BackPressCallback : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Back presses are consumed and ignored on this screen
    }
}
