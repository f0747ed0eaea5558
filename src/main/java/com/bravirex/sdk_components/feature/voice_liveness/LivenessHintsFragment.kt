/*
 * Shows the hints for the selfie video. The debounced button tracks a startRecordingButton user
 * action for this screen, then navigates to the destination built by
 * LivenessRecordFragment.createNavigationCommand.
 */
package com.bravirex.sdk_components.feature.voice_liveness

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import analytics.EventContext
import analytics.UserActionUploadState
import ui.binding.LivenessHintsBinding
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import flow.Destination
import tracker.track
import utils.setDebouncedClickListener

/** The selfie video's hints; its button opens the record screen. */
class LivenessHintsFragment : BaseVerificationFragment(R.layout.metamap_fragment_liveness_hints) {

    /**
     * The lambda calls requireView, so binding can only be built while the view exists.
     */
    private val binding: LivenessHintsBinding by ViewBindingDelegate { fragment: Fragment ->
        LivenessHintsBinding.bind(fragment.requireView())
    }

    override val screenName: String
        get() = "livenessHints"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionButton.setDebouncedClickListener {
            track(UserActionUploadState(EventContext(), screenName, "startRecordingButton"))
            navigation.navigate(LivenessRecordFragment.createNavigationCommand())
        }
    }

    companion object {
        /**
         * The screen reads no arguments, so an empty Bundle is passed.
         */
        fun createNavigationCommand() = Destination(R.id.toLivenessHints, Bundle())
    }
}
