/*
 * Shows a consent screen during document verification and sends the user's consent when they
 * continue. On creation it asks the view model whether consent is needed, and if not, it moves
 * straight to the next step. Once the view exists, it collects the view model's UI state: Idle
 * renders the text, checkbox and button, Loading shows a progress bar, Success opens the next step
 * and Error opens an error screen. The Continue button is enabled only while the checkbox is
 * checked. The message is either one formatted credit-check string or a longer text with two
 * tappable privacy links.
 */
package com.bravirex.sdk_components.feature.document.fragment

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CompoundButton
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.feature.document.viewmodel.DocumentConsentViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import ui.binding.ConsentBinding
import prefetch.PrefetchDataHolder
import app.mapping.toErrorScreenInput
import flow.Destination
import org.koin.android.ext.android.getKoinScope as getFragmentScope
import media.FileUtils

internal class DocumentConsentFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_document_consent) {
    override val screenName: String = "DocumentConsentFragment"
    /**
     * Binds against requireView(), so it may be touched only while the view exists, which holds
     * for the state handling started in onViewCreated.
     */
    private val binding: ConsentBinding by ViewBindingDelegate { fragment: Fragment ->
        ConsentBinding.bind(fragment.requireView())
    }
    private val viewModel: DocumentConsentViewModel by viewModel()
    /**
     * Resolved from the fragment's Koin scope on the first link tap, not at creation.
     */
    private val prefetchDataHolder: PrefetchDataHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getFragmentScope().get(PrefetchDataHolder::class, null, null)
    }
    /**
     * Read from the arguments that newInstance puts in the bundle; requireArguments throws if the
     * fragment was built without any.
     */
    private val isBrazilianCreditCheck: Boolean by lazy {
        requireArguments().getBoolean(ARG_BRAZILIAN_CREDIT_CHECK)
    }
    /**
     * Not cached: each read goes back to the verification flow's merchant.
     */
    private val businessName: String
        get() = verificationVm.verificationFlow.merchant.businessName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When no consent is needed, the step is skipped before any view is built.
        if (!viewModel.isConsentNeeded()) {
            navigation.openNextStep()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        observeConsentUploadState()
    }

    private fun observeConsentUploadState() {
        // Tied to the view lifecycle, so collection stops when the view is destroyed and is not
        // delivered before the view reaches CREATED.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.getState().collect { uiState ->
                handleUiState(uiState = uiState)
            }
        }
    }

    private fun handleUiState(uiState: DocumentConsentViewModel.UiState) {
        when (uiState) {
            is DocumentConsentViewModel.UiState.Error -> showError(error = uiState.error)
            is DocumentConsentViewModel.UiState.Idle -> renderContent()
            is DocumentConsentViewModel.UiState.Loading -> showLoadingState(isLoading = true)
            is DocumentConsentViewModel.UiState.Success -> proceedToNextStep()
        }
    }

    /**
     * Hides the progress bar, calls navigation.back(), and then navigates to an error screen built
     * from the error's type, in that order.
     */
    fun showError(error: VerificationError) {
        showLoadingState(isLoading = false)
        navigation.back()
        val mediaError = error.type
        navigation.navigateTo(
            BaseErrorFragment.create(
                mediaError.toErrorScreenInput(requireContext())
            )
        )
    }

    fun proceedToNextStep() {
        showLoadingState(isLoading = false)
        navigation.openNextStep()
    }

    fun showLoadingState(isLoading: Boolean) {
        binding.pbProgress.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * Runs on every Idle state. It rebinds both listeners and sets the button from the checkbox's
     * current state, so a box restored as checked keeps Continue enabled.
     */
    fun renderContent() {
        val message = if (isBrazilianCreditCheck) {
            buildCreditCheckText(businessName)
        } else {
            buildConsentText()
        }

        // A ClickableSpan only gets taps with LinkMovementMethod set; the transparent highlight
        // hides the tap colour on the link.
        binding.consentMessage.highlightColor = Color.TRANSPARENT
        binding.consentMessage.movementMethod = LinkMovementMethod.getInstance()
        binding.consentMessage.text = message
        setConsentEnabled(enabled = binding.consentCheckBox.isChecked)
        binding.primaryButton.setOnClickListener(::onContinueClicked)
        binding.consentCheckBox.setOnCheckedChangeListener(::onConsentCheckChanged)
    }

    /**
     * The same business name fills all three format arguments of the string resource.
     */
    private fun buildCreditCheckText(businessName: String): String =
        getString(
            R.string.metamap_credit_check_text_label,
            businessName,
            businessName,
            businessName
        )

    private fun buildConsentText(): CharSequence {
        val privacyPolicy =
            getString(R.string.metamap_credit_check_Privacy_Policy)
        val privacyNotice =
            getString(R.string.metamap_credit_check_Privacy_Notice)
        val columbiaText =
            getString(R.string.metamap_columbia_credit_check_text)
        val consentText =
            getString(R.string.metamap_credit_check_text_label_2)

        // Gives the text as columbia text, newline, policy, blank line, consent text, newline,
        // notice.
        val fullText = buildString {
            append(columbiaText)
            append("\n")
            append(privacyPolicy)
            append("\n\n")
            append(consentText)
            append("\n")
            append(privacyNotice)
        }

        val spannableText = SpannableStringBuilder(fullText)

        // indexOf takes the first match, so the link lands on the earliest copy. For example, with
        // columbiaText "AB" and privacyPolicy "PP", the span covers 3 to 5.
        val privacyPolicyStart = fullText.indexOf(privacyPolicy)
        val privacyPolicyEnd = privacyPolicyStart + privacyPolicy.length
        val privacyPolicySpan = createPrivacyLinkSpan()
        spannableText.setSpan(
            privacyPolicySpan,
            privacyPolicyStart,
            privacyPolicyEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // lastIndexOf takes the last match, which is the notice appended at the end.
        val privacyNoticeStart = fullText.lastIndexOf(privacyNotice)
        val privacyNoticeEnd = privacyNoticeStart + privacyNotice.length
        val privacyNoticeSpan = createPrivacyLinkSpan()
        spannableText.setSpan(
            privacyNoticeSpan,
            privacyNoticeStart,
            privacyNoticeEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Returns a read-only copy that keeps both spans.
        return SpannedString(spannableText)
    }

    private fun createPrivacyLinkSpan(): ClickableSpan =
        object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Uses a fixed fallback address when sdkConfig or its privacyPolicyUri is null;
                // both link spans open this same address.
                val privacyPolicyUrl =
                    prefetchDataHolder
                        .sdkConfig
                        ?.privacyPolicyUri
                        ?: "https://privacy.example/privacypolicy"
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl)))
            }
        }

    private fun onContinueClicked(view: View) {
        // Only starts the upload with the current UTC timestamp; the screen changes only when the
        // view model emits a new state.
        viewModel.uploadConsent(FileUtils.getUtcTimestamp())
    }

    private fun setConsentEnabled(enabled: Boolean) {
        binding.primaryButton.isEnabled = enabled
    }

    private fun onConsentCheckChanged(
        button: CompoundButton,
        checked: Boolean
    ) {
        setConsentEnabled(enabled = checked)
    }

    override fun configureToolbar(toolbar: MetamapToolbar) {
        super.configureToolbar(toolbar)
        // Shows close and hides back, so this step offers only closing from the toolbar.
        toolbar.setCloseImageVisible(visible = true)
        toolbar.setBackImageVisible(visible = false)
    }

    companion object {
        private const val ARG_BRAZILIAN_CREDIT_CHECK = "ARG_BRAZILIAN_CREDIT_CHECK"

        /**
         * Wraps the route id and the credit-check flag in a Destination; the fragment reads the
         * flag lazily through isBrazilianCreditCheck.
         */
        fun newInstance(isBrazilianCreditCheck: Boolean): Destination =
            Destination(
                R.id.toDocumentConsent,
                    bundleOf(
                        ARG_BRAZILIAN_CREDIT_CHECK to isBrazilianCreditCheck
                    )
            )
    }
}
