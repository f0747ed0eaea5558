/*
 * Exit confirmation screen opened by the base class back handler when a new step has started.
 * Continue goes back to the previous screen, and cancel leaves the flow and then clears the app
 * data directory, each after an analytics event. The close icon is hidden, so the two buttons are
 * the only choices apart from back. The companion builds the destination with an empty Bundle; all
 * of its factory names return the same thing.
 */
package com.bravirex.sdk_components.featue_common.ui.common

import android.os.Bundle
import android.view.View
import analytics.AnalyticsTracker
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentExitBinding
import com.bravirex.sdk_components.core.utils.AppFileManager
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import flow.Destination
import analytics.EventContext
import analytics.UserActionUploadState

class ExitFragment : BaseVerificationFragment(R.layout.metamap_fragment_exit) {

    /**
     * Bound from requireView, so the binding may only be used while the view exists.
     */
    private val binding: MetamapFragmentExitBinding by viewBinding {
        MetamapFragmentExitBinding.bind(requireView())
    }

    override val screenName: String = "verificationExit"

    override fun configureToolbar(toolbar: MetamapToolbar) {
        super.configureToolbar(toolbar)
        toolbar.setCloseImageVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.actionButton.setOnClickListener { onCancelClicked(it) }
        binding.continueButton.setOnClickListener { onContinueClicked(it) }
    }

    /**
     * Exits the flow first and then clears the data directory through AppFileManager, which needs
     * a valid context at that point.
     */
    private fun onCancelClicked(view: View) {
        AnalyticsTracker.track(
            UserActionUploadState(
                EventContext(),
                screenName,
                "cancelButton",
            )
        )

        navigation.exit()

        AppFileManager.cleanDataDir(requireContext())
    }

    private fun onContinueClicked(view: View) {
        AnalyticsTracker.track(
            UserActionUploadState(
                EventContext(),
                screenName,
                "continueButton",
            )
        )

        // Continuing just pops back to the screen the exit prompt was opened from.
        navigation.back()
    }

    companion object {

        /**
         * The empty Bundle has no ARG_NEW_STEP_STARTED, so on this screen isNewStepStarted is
         * false: the back arrow shows and system back pops.
         */
        fun getExitScreen() = Destination(
            id = R.id.toExit,
            arguments = Bundle()
        )

        /**
         * Each alias builds a new, identical destination through getExitScreen.
         */
        fun destination() = getExitScreen()
        fun create() = getExitScreen()
        fun newInstance() = getExitScreen()
        fun createDestination() = getExitScreen()
        fun newScreen() = getExitScreen()
        fun createScreen() = getExitScreen()
    }
}
