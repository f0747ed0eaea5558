/*
 * Shows the number the code went to and a pass code view. Each change clears the error look, and a
 * complete code hides the view and is passed to SmsCodeInputVM.verify with the digits and country.
 * The view model's state drives the spinner and input lock. It then either goes on with
 * navigation.next(), opens the phone attempts-exhausted screen, or clears the code and shows a red
 * hint. The resend countdown lives in the shared PhoneInputVM, so this screen and the phone screen
 * follow one timer.
 */
package com.bravirex.sdk_components.feature.phonevalidation.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.bravirex.metamap_sdk.ColorIds
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.MetamapStringIds
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.common.AttemptsExhaustedFragment
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.feature.phonevalidation.vm.PhoneInputVM
import com.bravirex.sdk_components.feature.phonevalidation.vm.SmsCodeInputVM
import com.bravirex.sdk_components.feature.phonevalidation.vm.SmsCodeInputVM.ViewState
import flow.Destination
import media.setDebouncedClickListener
import org.koin.androidx.viewmodel.ext.android.sharedStateViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.binding.PassCodeBinding

/**
 * SMS code screen: the code sent to the number is typed into the pass code view and checked as
 * soon as it is complete; a new code can be asked for once the phone screen's countdown is over.
 */
internal class SmsInputFragment : BaseVerificationFragment(R.layout.metamap_fragment_sms_verification) {

    override val screenName: String = "smsInput"

    private val binding by viewBinding(PassCodeBinding::bind)
    private val viewModel: SmsCodeInputVM by viewModel()
    /**
     * This is obtained with sharedStateViewModel, unlike the viewModel above, so the counter
     * started here is the one that other holders of this view model observe.
     */
    private val phoneInputVm: PhoneInputVM by sharedStateViewModel()

    /**
     * Both values throw on first access if create did not store them, and that first access
     * happens in onViewCreated.
     */
    private val phoneDigits by lazy { requireArguments().getString(ARG_PHONE_DIGITS)!! }
    private val country by lazy { requireArguments().getParcelable<Country>(ARG_COUNTRY)!! }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.setText(MetamapStringIds.metamap_label_sms_check_title)
        // For example, dialing code 52 and digits 5512345678 show as "+52 5512345678".
        binding.tvSubtitle.text = "+${country.dialingCode} $phoneDigits"
        binding.pcvPassCode.setOnChangeListener { code, isComplete ->
            binding.tvErrorHint.visibility = View.INVISIBLE
            binding.pcvPassCode.setBorderColor(ColorIds.metamap_view_element)
            if (isComplete) {
                binding.pcvPassCode.hide()
                viewModel.verify(code, phoneDigits, country)
            }
        }
        binding.btnActionPrimary.setText(MetamapStringIds.metamap_label_sms_check_resend_button)
        binding.btnActionPrimary.setDebouncedClickListener {
            viewModel.sendSms(country, phoneDigits)
            // This restarts the shared countdown, and the counter observer below then hides this
            // button until the countdown runs out again.
            phoneInputVm.startResendCounter()
        }
        // The resend button shows only once the phone screen's countdown has run out.
        phoneInputVm.counter.observe(viewLifecycleOwner) { left ->
            val counting = !left.isNullOrEmpty()
            binding.tvResendTimer.visibility = if (counting) View.VISIBLE else View.INVISIBLE
            binding.tvResendTimer.text = getString(MetamapStringIds.metamap_label_sms_check_resend_android, left)
            binding.btnActionPrimary.visibility = if (counting) View.INVISIBLE else View.VISIBLE
        }
        viewModel.uiState.observe(viewLifecycleOwner, ::handleState)
    }

    /**
     * This runs for every state: only Loading shows the spinner and disables input, so any other
     * state enables typing again.
     */
    private fun handleState(state: ViewState) {
        binding.pbProgress.visibility = if (state is ViewState.Loading) View.VISIBLE else View.INVISIBLE
        binding.pcvPassCode.isEnabled = state !is ViewState.Loading
        when (state) {
            is ViewState.Verified -> navigation.next()
            is ViewState.Locked -> navigation.navigate(
                AttemptsExhaustedFragment.create(AttemptsExhaustedFragment.Error.PHONE_VERIFICATION_ATTEMPTS_EXHAUSTED)
            )
            is ViewState.ErrorState -> {
                // The code is cleared and the border turned red. The next keystroke's change
                // listener restores the neutral border and hides the hint.
                binding.pcvPassCode.clearCode()
                binding.pcvPassCode.setBorderColor(ColorIds.metamap_color_red)
                binding.tvErrorHint.setTextColor(ResourcesCompat.getColor(resources, ColorIds.metamap_color_red, null))
                binding.tvErrorHint.setText(state.errorId)
                binding.tvErrorHint.visibility = View.VISIBLE
            }
            else -> Unit
        }
    }

    companion object {
        private const val ARG_PHONE_DIGITS = "ARG_PHONE_DIGITS"
        private const val ARG_COUNTRY = "ARG_COUNTRY"

        /**
         * The keys must match the lazy reads above; Country is stored with putParcelable.
         */
        fun create(phoneDigits: String, country: Country): Destination = Destination(
            R.id.toSmsInput,
            Bundle().apply {
                putString(ARG_PHONE_DIGITS, phoneDigits)
                putParcelable(ARG_COUNTRY, country)
            }
        )
    }
}
