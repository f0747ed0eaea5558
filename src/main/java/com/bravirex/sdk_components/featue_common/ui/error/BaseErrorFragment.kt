/*
 * Renders a verification error screen from an ErrorScreenInputData passed in the fragment
 * arguments, falling back to the generic OTHER error when none is present. The companion builds a
 * navigation Destination that carries that data under one bundle key. Whether the error is
 * closeable drives three things together: the toolbar close handler, back-press interception, and
 * what the primary button does after tracking its click.
 */
package com.bravirex.sdk_components.featue_common.ui.error

import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentBaseErrorBinding
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.VerificationErrorAction
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import flow.Destination
import app.mapping.toErrorScreenInput
import analytics.EventContext
import analytics.UserActionUploadState
import media.loadResource

internal class BaseErrorFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_base_error) {

    /**
     * Lazy so arguments are read on first use; a missing entry yields the default error instead of
     * throwing.
     */
    private val errorData: ErrorScreenInputData by lazy {
        requireArguments().getParcelable<ErrorScreenInputData>(InputBundleArgumentKey) ?: defaultErrorData()
    }

    /**
     * Decided from the error looked up by mediaVerificationId, not from verificationError, and
     * true only for the CLOSE action.
     */
    private val isCloseable by lazy { MediaVerificationError.fromId(errorData.mediaVerificationId).action == VerificationErrorAction.CLOSE }
    override val screenName: String by lazy { errorData.analytics.errorScreenName }
    private val primaryButtonAnalyticsName by lazy { errorData.analytics.primaryButtonName }

    companion object {
        private const val InputBundleArgumentKey = "InputBundleArgumentKey"

        /**
         * Stores the input under the same key errorData reads and targets the toBaseError route.
         */
        fun create(
            fragmentArgument: ErrorScreenInputData,
        ): Destination {
            return Destination(
                R.id.toBaseError,
                bundleOf(InputBundleArgumentKey to fragmentArgument)
            )
        }

        /**
         * Each alias delegates to create, so all give the same Destination for the same input.
         */
        fun destination(input: ErrorScreenInputData) = create(input)
        fun errorDestination(input: ErrorScreenInputData) = create(input)
        fun newInstance(input: ErrorScreenInputData) = create(input)
        fun createDestination(input: ErrorScreenInputData) = create(input)
        fun createScreen(input: ErrorScreenInputData) = create(input)
    }

    /**
     * requireView throws when no view exists, so this binding is usable only from onViewCreated
     * until the view is destroyed.
     */
    private val binding: MetamapFragmentBaseErrorBinding by viewBinding({ MetamapFragmentBaseErrorBinding.bind(it.requireView()) } )
    
    private fun defaultErrorData(): ErrorScreenInputData {
        // OTHER is the generic "something went wrong, check your internet" screen with a retry.
        return MediaVerificationError.OTHER.toErrorScreenInput(requireContext())
    }

    override fun configureToolbar(toolbar: MetamapToolbar) {
        super.configureToolbar(toolbar)
        if (isCloseable) {
            toolbar.setOnCloseClick { navigation.close() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val verificationError = errorData.verificationError
        binding.errorComponent.apply {
            ivErrorImage.loadResource(errorData.drawableResource)
            val heading = buildString {
                // A non-null code is prefixed, e.g. code 42 with heading Oops gives "(42) Oops".
                if (verificationError.errorCode != null) {
                    append("(${verificationError.errorCode}) ")
                }
                append(errorData.heading)
            }
            val subHeading = buildString {
                // The id is appended only for a code-less OTHER error with a non-empty id, e.g.
                // subheading Retry and id abc give "Retry (abc)"; otherwise a null subheading
                // shows as empty.
                if (verificationError.errorCode == null && verificationError == MediaVerificationError.OTHER && verificationError.id.isNotEmpty()) {
                    append(errorData.subHeading)
                    append(" (${verificationError.id})")
                } else {
                    append(errorData.subHeading.orEmpty())
                }
            }
            this.heading.text = heading
            this.subHeading.text = subHeading
            primaryButton.text = errorData.primaryButtonName
            primaryButton.setOnClickListener(::onPrimaryButtonClick)
        }
        // Bound to viewLifecycleOwner so the callback goes away with the view; non-closeable
        // errors keep default back handling.
        if (isCloseable) {
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        navigation.close()
                    }
                })
        }
    }

    /**
     * Tracks the click with this screen's analytics names first, then closes the flow for
     * closeable errors or returns to the previous screen.
     */
    private fun onPrimaryButtonClick(view: View) {
        AnalyticsTracker.track(
            UserActionUploadState(
            EventContext(),
            this.screenName,
            this.primaryButtonAnalyticsName
        )
        )

        if (isCloseable) {
            navigation.close()
        } else {
            navigation.back()
        }
    }


}
