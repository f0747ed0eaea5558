/*
 * Runs the email one-time-code check: the pass code view hands a finished code to the view model,
 * and the view model's state flow drives what the screen shows next. Attempt counts, resend limits
 * and the resend cool down live in a shared state view model seeded from the fragment arguments,
 * and every render reads them again rather than caching them. Errors first update those shared
 * counters, then pick a result: an inline message, a locked input, a generic error screen or the
 * attempts-exhausted screen. onViewCreated must wire the listener and subtitle before collecting
 * state.
 */
package com.bravirex.sdk_components.feature.email.email_validation

import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import media.setDebouncedClickListener
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentEmailVerificationBinding
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.common.AttemptsExhaustedFragment
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import org.koin.androidx.viewmodel.ext.android.sharedStateViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import flow.Destination
import app.mapping.MediaVerificationErrorMapper
import events.AnalyticsEvent
import events.AttemptsExhaustedEvent
import events.CodeSubmittedEvent
import events.ResendClickEvent
import verificationstate.SharedVerificationState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class EmailVerificationFragment
    : BaseVerificationFragment(R.layout.metamap_fragment_email_verification) {

    // Read lazily, on first use. The !! throws if ARG_EMAIL is absent; createDestination always
    // puts it.
    private val email by lazy {
        requireArguments().getString(ARG_EMAIL)!!
    }

    private val binding: MetamapFragmentEmailVerificationBinding by viewBinding(MetamapFragmentEmailVerificationBinding::bind)

    private val viewModel: EmailVerificationVm by viewModel()

    // The fragment's own arguments are its initial saved state, so it starts from the same bundle
    // createDestination builds: email, attempt limit and cool down.
    private val emailSharedVm: SharedVerificationState by sharedStateViewModel(
        state = { requireArguments() },
    )

    // Runs on the Idle state and when the user taps the pass code after a wrong code. Exhausted
    // code attempts lock the input; otherwise the input and error text are cleared before the
    // resend controls are rebuilt.
    private fun renderState() {
        if (emailSharedVm.isCodeAttemptsExhausted()) {
            handleTooManyAttempts()
        } else {
            resetInput()
            binding.errorText.visibility = View.INVISIBLE
            binding.pbProgress.visibility = View.INVISIBLE
            updateResendUi()
        }
    }

    // Has three branches: resends used up hides the button, a resend allowed shows it, and
    // anything else starts a cool down countdown in place of the button.
    private fun updateResendUi() {
        binding.resendTimerText.visibility = View.INVISIBLE
        if (emailSharedVm.isResendAttemptsExhausted()) {
            binding.btnActionPrimary.visibility = View.INVISIBLE
            // Skipped while an error is already shown, so a wrong-code or too-many-resends message
            // is not replaced. The first pass shows the green success label and marks the limit as
            // notified; later passes show the red too-many-resends text.
            if (binding.errorText.visibility != View.VISIBLE) {
                binding.errorText.visibility = View.VISIBLE
                if (emailSharedVm.isResendLimitNotified()) {
                    binding.errorText.setTextColor(
                        ResourcesCompat.getColor(resources, R.color.metamap_color_red, null)
                    )
                    binding.errorText.text = getString(R.string.metamap_error_description_too_many_resends)
                } else {
                    emailSharedVm.setResendLimitNotified(true)
                    binding.errorText.setTextColor(
                        ResourcesCompat.getColor(resources, R.color.metamap_green_text, null)
                    )
                    binding.errorText.text = getString(R.string.metamap_label_otp_success)
                }
            }
        } else if (emailSharedVm.canResend()) {
            // While the progress bar is visible the button stays hidden.
            if (binding.pbProgress.isVisible.not()) {
                binding.btnActionPrimary.visibility = View.VISIBLE
            }
            // The listener is set again on every pass. The result of resendCode comes back through
            // the state flow as Resent or CodeResendError.
            binding.btnActionPrimary.setDebouncedClickListener {
                AnalyticsTracker.track(
                    AnalyticsEvent(ResendClickEvent())
                )
                viewModel.resendCode(email)
            }
        } else {
            binding.btnActionPrimary.visibility = View.INVISIBLE
            binding.resendTimerText.visibility = View.VISIBLE
            // Counts the cool down down and re-renders the resend controls once it is over
            viewLifecycleOwner.lifecycleScope.launch {
                // Used as an absolute end time in epoch millis, because trackCoolDown subtracts
                // System.currentTimeMillis from it.
                val time = emailSharedVm.coolDownTime()
                trackCoolDown(
                    time,
                    {
                        binding.resendTimerText.text =
                            String.format(
                                getString(R.string.metamap_label_sms_check_resend_android),
                                it
                            )
                    },
                    {
                        // Re-renders only if the timer is still shown. If a later updateResendUi
                        // has already swapped the timer for the button or the limit message, it
                        // does nothing.
                        if (binding.resendTimerText.isVisible) {
                            updateResendUi()
                        }
                    }
                )
            }
        }
    }

    // Locks the code input but keeps the resend controls, because showErrorMessage ends in
    // updateResendUi. The analytics event carries the configured attempt limit.
    private fun handleTooManyAttempts() {
        binding.pcvPassCode.setEnabled(false)
        binding.pcvPassCode.setClickable(false)
        showErrorMessage(MediaVerificationError.EMAIL_CONFIRMATION_CODE_TOO_MANY_ATTEMPTS)
        AnalyticsTracker.track(
            AnalyticsEvent(AttemptsExhaustedEvent(emailSharedVm.attemptLimit()))
        )
    }

    // Expects onWrongCode to have been recorded already, so the exhaustion checks see the new
    // count.
    private fun handleWrongCode() {
        if (emailSharedVm.isCodeAttemptsExhausted()) {
            if (emailSharedVm.isResendAttemptsExhausted()) {
                navigation.navigateTo(
                    AttemptsExhaustedFragment.destination(
                        AttemptsExhaustedFragment.Error.EMAIL_VERIFICATION_ATTEMPTS_EXHAUSTED
                    )
                )
            } else {
                handleTooManyAttempts()
            }
        } else {
            binding.pcvPassCode.setEnabled(true)
            binding.pcvPassCode.setClickable(true)
            // A tap on the pass code view re-renders, which clears the code and the error so the
            // user can type again.
            binding.pcvPassCode.setOnClickListener(::onPassCodeClicked)

            val error = MediaVerificationError.EMAIL_WRONG_CONFIRMATION_CODE
            var errorMessage = getString(error.subtitle)

            // With a limit of 1 the plain wrong-code subtitle is shown; otherwise the text reports
            // attemptsLeft() from the shared state.
            if (emailSharedVm.attemptLimit() > 1) {
                errorMessage = String.format(
                    getString(R.string.metamap_label_attempt_left),
                    emailSharedVm.attemptsLeft()
                )
            }

            showErrorMessage(error, errorMessage)
        }
    }

    private fun onPassCodeClicked(view: View) {
        renderState()
    }

    // Keeps the first character and everything from '@' on, masks the rest of the local part
    private fun maskEmail() =
        buildString {
            email.forEachIndexed { index, char ->
                if (index in 1 until email.indexOf('@')) {
                    append("\u25cf")
                } else {
                    append(char)
                }
            }
        }

    private fun observeState() {
        // launchWhenStarted pauses collection while the view is below STARTED, and collection
        // stops with the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state.collect {
                when (it) {
                    is EmailVerificationVm.ViewState.Idle -> renderState()

                    is EmailVerificationVm.ViewState.Loading -> showLoading()

                    is EmailVerificationVm.ViewState.EmailVerificationError -> {
                        handleError(it.error.type)
                    }

                    is EmailVerificationVm.ViewState.Verified -> onFlowCompleted()

                    is EmailVerificationVm.ViewState.CodeResendError -> {
                        showError(it.error.type)
                    }

                    is EmailVerificationVm.ViewState.Resent -> {
                        onResetCode()
                    }
                }
            }
        }
    }

    // Handles resend failures only. The state is reset first; OTHER shows a toast and stays on
    // this screen, while every other error opens the error screen.
    private fun showError(error: MediaVerificationError) {
        viewModel.resetState()
        if (error == MediaVerificationError.OTHER) {
            Toast.makeText(
                requireContext(),
                getString(R.string.metamap_label_something_went_wrong),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            navigation.navigateTo(
                BaseErrorFragment.destination(
                    MediaVerificationErrorMapper.toErrorScreenInput(error, requireContext())
                )
            )
        }
    }

    private fun onCodeResendProgress() {
        binding.pcvPassCode.clearCode()
        binding.pcvPassCode.setEnabled(false)
        binding.pcvPassCode.setClickable(false)
        binding.pcvPassCode.hide()
        resetPassCode()
        binding.errorText.visibility = View.INVISIBLE
        binding.pbProgress.visibility = View.VISIBLE
        binding.btnActionPrimary.visibility = View.INVISIBLE
    }

    // Records the new code in the shared state, then returns the view model to its resting state.
    private fun onResetCode() {
        emailSharedVm.onCodeReset()
        viewModel.resetState()
    }

    // The first three cases update the shared counters before deciding on the UI. Any other type
    // resets the state and opens the generic error screen.
    private fun handleError(errorType: MediaVerificationError) {
        when (errorType) {
            MediaVerificationError.EMAIL_WRONG_CONFIRMATION_CODE -> {
                emailSharedVm.onWrongCode()
                handleWrongCode()
            }

            MediaVerificationError.EMAIL_TOO_MANY_RESENDS -> {
                emailSharedVm.onResendsExhausted()
                // Error text is made visible before updateResendUi runs, so this message stays and
                // the limit label is not shown on top of it.
                showErrorMessage(errorType)
            }

            MediaVerificationError.EMAIL_CONFIRMATION_CODE_TOO_MANY_ATTEMPTS -> {
                emailSharedVm.onCodeAttemptsExhausted()
                // Once both code attempts and resends are used up, the user goes to the terminal
                // screen; otherwise the input is locked and resend is still offered.
                if (emailSharedVm.isResendAttemptsExhausted()) {
                    navigation.navigateTo(
                        AttemptsExhaustedFragment.destination(
                            AttemptsExhaustedFragment.Error.EMAIL_VERIFICATION_ATTEMPTS_EXHAUSTED
                        )
                    )
                } else {
                    handleTooManyAttempts()
                }
            }

            else -> {
                viewModel.resetState()
                navigation.navigateTo(
                    BaseErrorFragment.destination(
                        MediaVerificationErrorMapper.toErrorScreenInput(
                            errorType,
                            requireContext()
                        )
                    )
                )
            }
        }
    }

    // Shown during a verify request. It resets the border colour and hides the error and the
    // resend button.
    private fun showLoading() {
        binding.pcvPassCode.setEnabled(false)
        binding.pcvPassCode.setClickable(false)
        resetPassCode()
        binding.errorText.visibility = View.INVISIBLE
        binding.pbProgress.visibility = View.VISIBLE
        binding.btnActionPrimary.visibility = View.INVISIBLE
    }

    private fun onFlowCompleted() {
        // Reached only on the Verified state.
        navigation.finishStep()
    }

    private fun resetPassCode() {
        binding.pcvPassCode.setBorderColor(R.color.metamap_view_element)
    }

    private fun resetInput() {
        binding.pcvPassCode.clearCode()
        // Clearing the click listener stops taps from re-rendering until another wrong code sets
        // it again.
        binding.pcvPassCode.setOnClickListener(null)
        binding.pcvPassCode.setEnabled(true)
        binding.pcvPassCode.setClickable(true)
        resetPassCode()
    }

    private fun setupListeners() {
        binding.pcvPassCode.setOnChangeListener(::onCodeChanged)
    }

    // Any edit clears the error and the red border. A complete code hides the view and is
    // submitted once, with the analytics event after the request.
    private fun onCodeChanged(code: String, isComplete: Boolean) {
        binding.errorText.visibility = View.INVISIBLE
        resetPassCode()
        binding.pcvPassCode.setOnClickListener(null)
        if (isComplete) {
            binding.pcvPassCode.hide()
            viewModel.verifyEmail(email, code)
            AnalyticsTracker.track(
                AnalyticsEvent(CodeSubmittedEvent())
            )
        }
    }

    private fun updateSubtitle() {
        // Shows the prefix, a line break, then the masked address.
        binding.subtitleText.text = String.format(
            "%s \n %s",
            getString(R.string.metamap_subtitle_prefix_email_verification),
            maskEmail()
        )
    }

    // Falls back to the error's own subtitle when no message is given, and always ends by
    // refreshing the resend controls.
    private fun showErrorMessage(
        error: MediaVerificationError,
        message: String? = null
    ) {
        binding.pcvPassCode.setBorderColor(R.color.metamap_color_red)
        binding.errorText.visibility = View.VISIBLE
        binding.errorText.text = message ?: getString(error.subtitle)
        binding.pbProgress.visibility = View.INVISIBLE
        updateResendUi()
    }

    // Fixed name this screen reports to the base fragment.
    override val screenName: String = "EmailVerification"

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // The change listener and subtitle are set before observeState, so the first emitted state
        // finds them in place.
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        updateSubtitle()
        observeState()
    }

    // Reports the remaining time as "mm:ss" once a second until the end time has passed,
    // then calls onFinish if the coroutine is still active.
    suspend fun trackCoolDown(
        millisUntilEnd: Long,
        onTick: (String) -> Unit,
        onFinish: () -> Unit,
    ) {
        // Example: an end time 90,500 ms from now gives a first tick of "01:30", then one tick
        // roughly every second. If the end has already passed, no tick runs and onFinish fires at
        // once.
        var millisUntilFinished = millisUntilEnd - System.currentTimeMillis()
        if (millisUntilFinished > 0L) {
            val formatter = SimpleDateFormat("mm:ss", Locale.getDefault())
            // UTC keeps the local offset out, so a Date built from a duration formats as that
            // duration.
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            val remainingTime = Date()

            do {
                remainingTime.time = millisUntilFinished
                val formattedTime = formatter.format(remainingTime)
                onTick(formattedTime)
                // delay is cancellable. If the view's scope is cancelled here, the coroutine stops
                // with an exception and onFinish never runs.
                delay(1000L)
                millisUntilFinished = millisUntilEnd - System.currentTimeMillis()
            } while (millisUntilFinished > 0L && coroutineContext.isActive)
        }

        // Guards against calling onFinish after cancellation that happened without throwing.
        if (coroutineContext.isActive) {
            onFinish()
        }
    }

    companion object {

        /**
         * The same bundle becomes the fragment arguments and the shared state's initial state.
         */
        const val ARG_EMAIL = "ARG_EMAIL"
        const val ARG_COOL_DOWN = "ARG_COOL_DOWN"

        fun createDestination(
            email: String,
            attemptLimit: Int,
            coolDown: Int
        ): Destination {
            // Pairs the navigation action id with the argument bundle the fragment and the shared
            // state read.
            return Destination(
                R.id.toEmailVerification,
                Bundle().apply {
                    putString(ARG_EMAIL, email)
                    putInt("ARG_ATTEMPT_LIMIT", attemptLimit)
                    putInt(ARG_COOL_DOWN, coolDown)
                }
            )
        }
    }
}
