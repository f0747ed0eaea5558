/*
 * Shows the closing screen of the verification flow and decides how the user leaves it. The screen
 * is opened through the Destination that create builds, and it reads the skipped-steps flag from
 * that argument bundle when the view is set up; a true flag swaps in a different subtitle. A back
 * press and the done button both call navigation.finish. Only the done path also sends an
 * analytics event and clears the app data directory through AppFileManager.
 */
package com.bravirex.sdk_components.featue_common.ui.common

import analytics.EventContext
import analytics.UserActionUploadState
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentVerifiedBinding
import com.bravirex.sdk_components.core.utils.AppFileManager
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import flow.Destination
import tracking.AnalyticsTracker

class VerificationSuccessFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_verified) {

    override val screenName = "verificationSuccess"

    override fun configureToolbar(toolbar: MetamapToolbar) {
        super.configureToolbar(toolbar)
        // The close icon is hidden, so the toolbar offers no way out of this screen.
        toolbar.setCloseImageVisible(false)
    }

    /**
     * This reads the arguments on first access, so it must not be touched before the arguments are
     * attached; a missing key reads as false.
     */
    private val allStepsSkipped: Boolean by lazy {
        requireArguments().getBoolean(ALL_STEPS_SKIPPED, false)
    }

    private val binding: MetamapFragmentVerifiedBinding
            by ViewBindingDelegate { fragment: Fragment ->
                MetamapFragmentVerifiedBinding.bind(fragment.requireView())
            }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (allStepsSkipped) {
            binding.subtitle.setText(R.string.metamap_lebal_completed_reusage)
        }

        binding.btnActionPrimary.text = requireContext().getString(R.string.metamap_label_done)
        binding.btnActionPrimary.setOnClickListener(::onDoneClick)
        binding.title.text = requireContext().getString(R.string.metamap_label_you_are_done)
        // Binding the callback to viewLifecycleOwner removes it when the view is destroyed. While
        // it is active, back finishes the whole flow instead of returning to an earlier step.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigation.finish()
            }
        })
    }

    private fun onDoneClick(view: View) {
        // The event names this screen and the "doneButton" action, and it is sent before the flow
        // finishes.
        AnalyticsTracker.track(UserActionUploadState(
            EventContext(),
            screenName,
            "doneButton"
        ))
        navigation.finish()
        // The data directory is cleared only on this path; a back press finishes without clearing
        // it.
        AppFileManager.cleanDataDir(requireContext())
    }

    companion object {
        /**
         * The same key is used to write the flag in create and to read it in allStepsSkipped.
         */
        private const val ALL_STEPS_SKIPPED = "ALL_STEPS_SKIPPED"
        fun create(allStepsSkipped: Boolean): Destination =
            Destination(
                R.id.toVerificationSuccess,
                bundleOf(ALL_STEPS_SKIPPED to allStepsSkipped)
            )
    }
}
