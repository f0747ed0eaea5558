/*
 * Runs the phone-number step of a verification flow: it renders each state of a shared
 * PhoneInputVM, feeds edits and button taps back into it, and navigates to SMS input, error,
 * attempts-exhausted or finish screens. onViewCreated wires the listeners and the state observer
 * first, then returns early if the view model restored or already holds a state. Otherwise it
 * picks a default country, preferring a country code from the verification inputs and falling back
 * to the repository's first country. On onSaveInstanceState the view model is asked to save its
 * state, which onViewCreated later tries to restore.
 */
package com.bravirex.sdk_components.feature.phonevalidation.fragment

import analytics.EventContext
import analytics.UserActionUploadState
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.getSystemService
import androidx.fragment.app.Fragment
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.MetamapStringIds
import com.bravirex.metamap_sdk.databinding.MetamapFragmentPhoneInputBinding
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.AttemptsExhaustedFragment
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.feature.phonevalidation.vm.PhoneInputVM
import com.bravirex.sdk_components.feature.phonevalidation.vm.PhoneInputVM.State
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedStateViewModel
import countries.CountryRepository
import events.ScreenEvent
import flow.Destination
import app.mapping.toErrorScreenInput
import media.setDebouncedClickListener
import tracking.AnalyticsTracker
import upload.ScreenShownEvent
import upload.SkipEvent
import keyboard.KeyboardUtils

internal class PhoneInputFragment : BaseVerificationFragment(R.layout.metamap_fragment_phone_input) {

    companion object {
        /**
         * The optional flag travels in the destination's bundle under ARG_OPTIONAL. isOptional
         * reads it through requireArguments, so this fragment must be opened with these arguments.
         */
        fun createNavigation(isOptional: Boolean): Destination {
            return Destination(
                R.id.toPhoneInput,
                Bundle().apply { putBoolean(ARG_OPTIONAL, isOptional) }
            )
        }

        private const val ARG_OPTIONAL = "ARG_OPTIONAL"
    }

    /**
     * The view model is shared rather than created per view, so its state can already be set when
     * the view is rebuilt; onViewCreated checks for that before choosing a default country.
     */
    private val viewModel: PhoneInputVM by sharedStateViewModel()
    private val countryRepository: CountryRepository by inject()

    /**
     * Binds against requireView, so binding may only be used while the fragment's view exists.
     */
    private val binding by ViewBindingDelegate { fragment: Fragment ->
        MetamapFragmentPhoneInputBinding.bind(fragment.requireView())
    }

    private val isOptional: Boolean by lazy { requireArguments().getBoolean(ARG_OPTIONAL) }
    /**
     * A null or empty counter value counts as no countdown; any non-empty value counts as running.
     */
    private val isResendCountdownRunning: Boolean get() = viewModel.counter.value.isNullOrEmpty().not()

    override val screenName: String = "phoneInput"

    private fun openSmsInput(country: Country, phone: String) {
        navigation.navigate(SmsInputFragment.create(phone, country))
    }

    private fun setupListeners() {
        binding.btnActionPrimary.setDebouncedClickListener {

            AnalyticsTracker.track(UserActionUploadState(EventContext(), screenName, "sendButton"))

            // Taps are ignored unless the current state is PhoneInput, for example while Loading
            // or showing an Error.
            val state = viewModel.state.value as? PhoneInputVM.State.PhoneInput ?: return@setDebouncedClickListener
            // With attempts exhausted, the tap opens SMS input for the current digits without
            // submitting again.
            if (viewModel.isAttemptsExhausted()) {
                openSmsInput(state.selectedCountry, state.phoneDigits)
                return@setDebouncedClickListener
            }

            // While the resend countdown runs, no new code is sent. Changed digits get the
            // locked-resend error, and unchanged digits reopen SMS input; only without a countdown
            // does submit run.
            if (isResendCountdownRunning) {
                if (!viewModel.isLastSentDigitsCurrent()) {
                    binding.tvError.visibility = View.VISIBLE
                    binding.tvError.setText(MetamapStringIds.metamap_email_error_resend_locked)
                    return@setDebouncedClickListener
                }

                openSmsInput(state.selectedCountry, state.phoneDigits)
            } else {
                viewModel.submit()
            }
        }

        // The skip result comes back through the state observer as SkipSuccess or SkipError.
        binding.utvSkip.setDebouncedClickListener {
            viewModel.skip()

            AnalyticsTracker.track(UserActionUploadState(EventContext(), screenName, "skipButton"))
            AnalyticsTracker.track(ScreenEvent(SkipEvent()))
        }

        binding.tvCountryCode.setOnClickListener {
            onPhoneCodeClick(it)
        }

        binding.etPhone.run {
            setOnEditorActionListener { v, actionId, event -> onEditorDone(v, actionId, event) }

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Any edit clears the error highlight and passes the raw text and cursor position
                // to the view model. The resulting PhoneInput state is then applied by
                // applyPhoneInput.
                override fun afterTextChanged(s: Editable?) {
                    binding.clPhoneNumberDisplayContainer.setError(false)
                    val prettyFormatNumbers = s.toString()
                    viewModel.onPhoneDigitsChanged(prettyFormatNumbers, binding.etPhone.selectionStart)
                }
            })

            // Replaces the editor action listener set above
            setOnEditorActionListener { v, actionId, event -> onEditorSubmit(v, actionId, event) }
        }
    }

    /**
     * Matches the value against both ENTER and IME_ACTION_DONE. Focus moves to vFocusCatcher so
     * the field loses focus before the keyboard hides. It returns false, so the action is not
     * consumed.
     */
    private fun onEditorDone(v: TextView, keyCode: Int, event: KeyEvent?): Boolean {
        val doneClicked = keyCode in listOf(KeyEvent.KEYCODE_ENTER, EditorInfo.IME_ACTION_DONE)
        if (doneClicked) {
            binding.vFocusCatcher.run {
                requestFocus()
                requireContext().getSystemService<InputMethodManager>()
                    ?.hideSoftInputFromWindow(windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN)
            }
        }

        return false
    }

    /**
     * Done hides the keyboard and clicks the primary button, so it goes through the same send
     * rules as a tap. It returns true to consume the action; other actions return false.
     */
    private fun onEditorSubmit(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideKeyboard(v)
            binding.btnActionPrimary.performClick()
            true
        } else {
            false
        }
    }

    private fun onPhoneCodeClick(view: View) {
        navigation.navigate(SelectPhoneCodeFragment.getNavigationCommand())
    }

    private fun applyPhoneInput(phoneDigits: String, selectedCountry: Country, selection: Int) {
        binding.etPhone.run {
            setText(phoneDigits)
            // The cursor is clamped to the text length so setSelection stays in range. For
            // example, digits "555" with selection 5 put the cursor at 3.
            setSelection(if (selection > phoneDigits.length) phoneDigits.length else selection)
        }
        // The label is the name, two spaces, "+" and the dialing code, then a trailing space, e.g.
        // "Mexico  +52 ".
        binding.tvCountryCode.text = "${selectedCountry.name}  +${selectedCountry.dialingCode} "
    }

    private fun observeState() {
        viewModel.state.observe(viewLifecycleOwner) {
            handleState(it)
        }
    }

    private fun handleState(state: State) {
        when (state) {
            is State.Loading -> {
                // While loading, the progress bar takes the button's place, and the error and skip
                // views are hidden.
                binding.pbPrimaryProgress.visibility = View.VISIBLE
                binding.btnActionPrimary.visibility = View.INVISIBLE

                binding.tvError.visibility = View.INVISIBLE

                binding.utvSkip.visibility = View.GONE
            }
            is State.Error -> {
                // resetError is false because the error text is set and shown just below. The
                // focus listener re-sends the current digits and reopens the keyboard whenever the
                // field gains focus.
                updateViews(false)
                binding.clPhoneNumberDisplayContainer.setError(true)
                binding.etPhone.apply {
                    setOnFocusChangeListener { v, hasFocus ->
                        if (hasFocus) {
                            viewModel.onPhoneDigitsChanged(this.text.toString(), selectionStart)
                            requireContext().getSystemService<InputMethodManager>()
                                ?.showSoftInput(v, 0)
                        }
                    }
                }
                binding.tvError.run {
                    setText(state.errorMessage)
                    visibility = View.VISIBLE
                }
            }
            is State.PhoneInput -> {
                updateViews()
                applyPhoneInput(state.phoneDigits, state.selectedCountry, state.selection)
            }
            is State.SmsSent -> {
                // The sent number's country is recorded in the view model before the screen moves
                // to SMS input.
                viewModel.selectCountry(state.selectedCountry)
                navigation.navigate(SmsInputFragment.create(state.phoneDigits, state.selectedCountry))
            }
            is State.SkipSuccess -> navigation.finishVerification()
            is State.AttemptsExhausted -> navigation.navigate(
                AttemptsExhaustedFragment.create(AttemptsExhaustedFragment.Error.PHONE_VERIFICATION_ATTEMPTS_EXHAUSTED)
            )
            is State.SkipError -> {
                // State is reset before navigating, so the error screen input is built only from
                // the error's type.
                viewModel.resetState()
                val mediaError = state.error.type
                navigation.navigate(BaseErrorFragment.create(mediaError.toErrorScreenInput(requireContext())))
            }
            else -> {}
        }
    }

    private fun updateViews(resetError: Boolean = true) {
        // Skip is offered only when the step was opened as optional.
        binding.utvSkip.visibility = if (isOptional) View.VISIBLE else View.GONE
        binding.btnActionPrimary.visibility = View.VISIBLE
        binding.pbPrimaryProgress.visibility = View.INVISIBLE

        if (resetError) binding.tvError.visibility = View.INVISIBLE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saves after the superclass call, so the view model holds the state that onViewCreated
        // tries to restore.
        viewModel.saveState()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The shown event fires only on first creation, not when the view is recreated from saved
        // state.
        if (savedInstanceState == null) {
            AnalyticsTracker.track(ScreenEvent(ScreenShownEvent()))
        }

        setupListeners()
        observeState()

        // A restored state, or any existing state other than None, is kept as is, and no default
        // country is chosen.
        if (viewModel.restoreState()) return
        if (viewModel.state.value != null && viewModel.state.value != PhoneInputVM.State.None) return

        viewModel.run {
            // The first input whose country code the repository resolves wins. Without one, the
            // first country from getCountries(emptyList()) is used; if that is also absent, no
            // country is selected.
            verificationVm.inputs.value
                .filter { it.inputData?.countryCode != null }
                .mapNotNull { countryRepository.findCountry(it.inputData?.countryCode) }
                .firstOrNull()
                .let { it ?: countryRepository.getCountries(emptyList()).firstOrNull() }
                ?.let { defaultCountry ->
                    selectCountry(defaultCountry)
                }
        }
    }
}
