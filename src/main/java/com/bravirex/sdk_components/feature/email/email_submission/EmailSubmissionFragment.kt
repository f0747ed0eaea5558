/*
 * Runs the email entry step of a verification flow. The screen reads its optional flag, attempt
 * limit and cool-down from the arguments built by createDestination and sends taps to a view
 * model. StateCollector passes each view-model state back to the internal show and handle methods.
 * A shared state object holds the stored email and the attempt-limit and email-required flags, and
 * onSubmit uses them to decide whether the entered address is sent, reused or refused. Sent or
 * reused addresses lead to the code screen with the same limit and cool-down.
 */
package com.bravirex.sdk_components.feature.email.email_submission

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.feature.email.email_validation.EmailVerificationFragment
import org.koin.androidx.viewmodel.ext.android.sharedStateViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.binding.EmailEntryBinding
import app.mapping.toErrorScreenInput
import tracking.AnalyticsTracker
import events.AnalyticsEvent
import events.EmailSubmitButtonTapped
import upload.EmailScreenShown
import analytics.ButtonClickAction
import analytics.UserActionEvent
import keyboard.hideKeyboard
import media.setDebouncedClickListener
import flow.Destination
import verificationstate.SharedVerificationState

internal class EmailSubmissionFragment : BaseVerificationFragment(R.layout.metamap_fragment_email_submission) {

    override val screenName: String
        get() = "emailInput"

    /**
     * These are read lazily because the arguments can only be reached once the fragment exists,
     * and requireArguments throws if the fragment was built without the bundle from
     * createDestination.
     */
    private val isOptional by lazy { requireArguments().getBoolean(ARG_IS_OPTIONAL) }
    private val attemptLimit by lazy { requireArguments().getInt(ARG_ATTEMPT_LIMIT) }
    private val coolDown by lazy { requireArguments().getInt(ARG_COOL_DOWN) }

    private val binding: EmailEntryBinding by viewBinding(EmailEntryBinding::bind)

    private val viewModel: EmailSubmissionVm by viewModel()
    /**
     * It is shared beyond this fragment and seeded with this fragment's arguments as its saved
     * state, and it carries the submitted email that onSubmit later compares against.
     */
    private val emailSharedVm: SharedVerificationState by sharedStateViewModel(state = { requireArguments() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen view is tracked only on first creation, so a configuration change that
        // restores the view does not log the screen twice.
        if (savedInstanceState == null) {
            AnalyticsTracker.track(AnalyticsEvent(EmailScreenShown()))
        }
        setupListeners()
        observeState()
    }

    private fun observeState() {
        // Collection runs only while the view is at least started, and it is tied to the view's
        // lifecycle, not the fragment's.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state.collect(StateCollector(this@EmailSubmissionFragment))
        }
    }

    // Actions performed by StateCollector

    internal fun showIdleState() = with(binding) {
        progressBar.isInvisible = true
        utvSkip.isVisible = isOptional
        tvActionPrimary.isVisible = true
        if (emailSharedVm.isAttemptLimitReached) {
            errorText.text = getString(MediaVerificationError.EMAIL_TOO_MANY_RESENDS.subtitle)
            errorText.isVisible = true
            etEmail.isEnabled = false
        } else {
            errorText.isInvisible = true
            etEmail.isEnabled = true
        }
    }

    internal fun showLoadingState() = with(binding) {
        errorText.isInvisible = true
        progressBar.isVisible = true
        // INVISIBLE keeps the skip link's space when skipping is offered, so the layout does not
        // jump between loading and idle, and GONE takes no space when skipping is not offered.
        utvSkip.visibility = if (isOptional) View.INVISIBLE else View.GONE
        tvActionPrimary.isInvisible = true
        etEmail.isEnabled = false
    }

    internal fun showErrorMessage(message: String) = with(binding) {
        // It starts from the idle layout, which re-enables the field unless the attempt limit is
        // reached, and then paints the error over it.
        showIdleState()
        etEmail.setError(true)
        errorText.text = message
        errorText.isVisible = true
    }

    internal fun onEmailSubmitted(email: String) {
        // The email is stored before navigating so that a later tap on the primary button can
        // recognise the same address and avoid resending it.
        emailSharedVm.email = email
        viewModel.reset()
        navigation.navigate(EmailVerificationFragment.createDestination(email, attemptLimit, coolDown))
    }

    internal fun handleError(error: MediaVerificationError) {
        when (error) {
            MediaVerificationError.INVALID_EMAIL, MediaVerificationError.EMAIL_TOO_MANY_RESENDS ->
                showErrorMessage(getString(error.subtitle))

            MediaVerificationError.INPUT_LOCKED -> {
                navigation.closeFlow()
            }

            else -> {
                viewModel.reset()
                navigation.navigate(
                    BaseErrorFragment.createDestination(
                        error.toErrorScreenInput(requireContext())
                    )
                )
            }
        }
    }

    // Private behavior implementation

    private fun setupListeners() {
        binding.utvSkip.setDebouncedClickListener {
            viewModel.skipVerification()
            AnalyticsTracker.track(UserActionEvent(ButtonClickAction(), screenName, "skipButton"))
        }

        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Redrawing the idle layout hides an earlier error as soon as the user edits, and
                // in every other state the collector owns the layout.
                if (viewModel.state.value is EmailSubmissionVm.UiState.Idle) {
                    showIdleState()
                }
                binding.etEmail.setError(false)
                viewModel.reset()
            }
        })

        binding.etEmail.setOnEditorActionListener(::onEditorAction)
        binding.tvActionPrimary.setDebouncedClickListener { onSubmit() }
    }

    /**
     * The Done key reuses the primary button's click path, so keyboard submission goes through the
     * same debounce and the same onSubmit checks.
     */
    private fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            v!!.hideKeyboard()
            binding.tvActionPrimary.performClick()
            return true
        }
        return false
    }

    private fun onSubmit() {
        val email = emailSharedVm.email
        when {
            // The attempt-limit check comes first, so a locked user goes straight to the code
            // screen with the stored email instead of submitting a new one.
            emailSharedVm.isAttemptLimitReached -> {
                AnalyticsTracker.track(AnalyticsEvent(EmailSubmitButtonTapped()))
                AnalyticsTracker.track(UserActionEvent(ButtonClickAction(), screenName, "sendButton"))
                navigation.navigate(EmailVerificationFragment.createDestination(email!!, attemptLimit, coolDown))
            }

            // The raw field text goes to the view model, whose result comes back through
            // StateCollector.
            emailSharedVm.isEmailRequired -> viewModel.submitIfValid(
                email = binding.etEmail.text.toString()
            )

            // the entered email matches the stored one, so it is not sent again
            !email.isNullOrEmpty() && email == binding.etEmail.text.toString().trim() -> {
                navigation.navigate(
                    EmailVerificationFragment.createDestination(email, attemptLimit, coolDown)
                )
            }

            else -> {
                // This branch is reached when no email is required and the field does not match
                // the stored email, for example when nothing is stored yet, so a resend is
                // refused.
                binding.errorText.isVisible = true
                binding.errorText.setText(R.string.metamap_email_error_resend_locked)
            }
        }
    }

    companion object {

        private const val ARG_IS_OPTIONAL = "ARG_IS_OPTIONAL"
        private const val ARG_ATTEMPT_LIMIT = "ARG_ATTEMPT_LIMIT"
        private const val ARG_COOL_DOWN = "ARG_COOL_DOWN"

        /**
         * It packs the three values under the keys that the lazy properties read back.
         */
        fun createDestination(isOptional: Boolean, attemptLimit: Int, coolDown: Int): Destination {
            return Destination(
                R.id.toEmailSubmission,
                Bundle().apply {
                    putBoolean(ARG_IS_OPTIONAL, isOptional)
                    putInt(ARG_ATTEMPT_LIMIT, attemptLimit)
                    putInt(ARG_COOL_DOWN, coolDown)
                }
            )
        }
    }

}
