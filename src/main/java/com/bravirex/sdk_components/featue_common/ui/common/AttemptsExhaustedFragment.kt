/*
 * Shows a terminal screen for one Error constant: its title and subtitle come from the constant,
 * the image and back arrow are hidden, and both Close and the system back press call
 * navigation.close(). Callers build the screen with create, which stores error.name under
 * ARG_ERROR. The lazy error property reads that name back with Error.valueOf, so the two must stay
 * paired.
 */
package com.bravirex.sdk_components.featue_common.ui.common

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.bravirex.metamap_sdk.MetamapStringIds
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentVerifiedBinding
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import flow.Destination

/**
 * The end of a flow that cannot go on: the attempts of a step are used up, or the flow has no
 * step to run. Its only way on is to close the verification.
 */
class AttemptsExhaustedFragment : BaseVerificationFragment(R.layout.metamap_fragment_verified) {

    /**
     * Each constant pairs a title and a subtitle string resource. Its name, not its position, is
     * what create stores and valueOf reads back.
     */
    enum class Error(@StringRes val title: Int, @StringRes val subtitle: Int) {
        PHONE_VERIFICATION_ATTEMPTS_EXHAUSTED(
            MetamapStringIds.metamap_label_sms_check_noattemps,
            MetamapStringIds.metamap_label_sms_check_noattemps_subtitle
        ),
        EMAIL_VERIFICATION_ATTEMPTS_EXHAUSTED(
            MetamapStringIds.metamap_no_more_attempt_left_title,
            MetamapStringIds.metamap_no_more_attempt_left_subtitle
        ),
        INVALID_CONFIGURATION(
            MetamapStringIds.metamap_label_something_went_wrong,
            MetamapStringIds.metamap_label_unexpected_error
        ),
    }

    override val screenName = "attemptsExhausted"

    /**
     * This throws if the arguments are missing, the key is absent, or the text matches no
     * constant, so the screen must be opened through create.
     */
    private val error: Error by lazy { Error.valueOf(requireArguments().getString(ARG_ERROR)!!) }

    private val binding: MetamapFragmentVerifiedBinding
            by ViewBindingDelegate { fragment: Fragment ->
                MetamapFragmentVerifiedBinding.bind(fragment.requireView())
            }

    override fun configureToolbar(toolbar: MetamapToolbar) {
        super.configureToolbar(toolbar)
        // This runs after super, so the hidden arrow is the last setting applied.
        toolbar.setBackImageVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.setText(error.title)
        binding.subtitle.setText(error.subtitle)
        binding.mainImage.visibility = View.GONE
        binding.btnActionPrimary.setText(MetamapStringIds.metamap_label_close)
        binding.btnActionPrimary.setOnClickListener { navigation.close() }
        // The callback is bound to viewLifecycleOwner, so it is removed with the view. While
        // enabled, it gets back presses before callbacks added earlier and before the activity
        // default, so back closes the verification instead of returning a step.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigation.close()
            }
        })
    }

    companion object {
        private const val ARG_ERROR = "ARG_ERROR"

        fun create(error: Error): Destination =
            Destination(R.id.toAttemptsExhausted, Bundle().apply { putString(ARG_ERROR, error.name) })

        /**
         * Same result as create, under a second name.
         */
        fun destination(error: Error) = create(error)
    }
}
