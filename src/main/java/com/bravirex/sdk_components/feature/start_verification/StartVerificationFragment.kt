/*
 * Shows the start screen of a verification flow, with the flow's steps listed, a terms-and-privacy
 * link and a start button, plus a welcome-back variant when the screen is opened for reuse.
 * Pressing start does one of three things. It skips ahead in reuse mode. It starts a location
 * fetch through LocationViewModel when the flow needs location, GPS and permission allow it, and
 * no location data is stored yet. Otherwise it moves to the next step. The location upload state
 * is collected for the view's lifetime and drives the loading dialog and navigation to the next
 * step, an error screen or a timeout screen.
 */
package com.bravirex.sdk_components.feature.start_verification

import analytics.AnalyticsTracker
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.MetamapStringIds
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.ConsentVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.LocationIntelligenceStep
import com.bravirex.sdk_components.common.models.clean.verification.WebVerificationStep
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.AttemptsExhaustedFragment
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.feature.location.fragment.LocationFetchTimeOutErrorFragment
import com.bravirex.sdk_components.feature.location.viewmodel.LocationViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import app.mapping.toErrorScreenInput
import analytics.EventContext
import analytics.UserActionUploadState
import kotlinx.coroutines.launch
import timer.TimerMetadata
import media.PermissionHelper.hasFineLocationPermission
import media.PermissionHelper.isGpsEnabled
import media.PermissionHelper.toggleLoadingDialog
import media.setDebouncedClickListener
import flow.Destination
import prefetch.PrefetchDataHolder
import ui.binding.StartVerificationBinding

class StartVerificationFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_start_verification) {

    /**
     * Bound from requireView, so it only works between onViewCreated and the destruction of the
     * view.
     */
    private val binding: StartVerificationBinding by ViewBindingDelegate { fragment: Fragment ->
        StartVerificationBinding.bind(fragment.requireView())
    }
    /**
     * Sent as the screen name in the start-button analytics event.
     */
    override val screenName: String = "verificationStart"

    private val viewModel: StartVerificationViewModel by viewModel()

    /**
     * Read from the bundle built by createArgs under the same key, and false when the key is
     * absent; requireArguments throws if the fragment has no arguments.
     */
    private val isReusageStart: Boolean by lazy { requireArguments().getBoolean(ARG_REUSAGE_START_VERIFICATION, false) }
    /**
     * Keeps whatever toggleLoadingDialog returns, so the next toggle works on the same dialog.
     */
    private var loadingDialog: Dialog? = null
    /**
     * Filled in onViewCreated before the start button is wired, so handleStartClick always sees
     * the flow's value or the fallback of 100.
     */
    private var timeoutSec: Int = 0

    private val locationViewModel: LocationViewModel by viewModel()
    private val prefetchDataHolder: PrefetchDataHolder by inject()

    // Only a step of exactly this class counts, subclasses are skipped
    private val locationIntelligenceStep: LocationIntelligenceStep? by lazy {
        verificationFlow.steps.firstOrNull { it.javaClass == LocationIntelligenceStep::class.java } as? LocationIntelligenceStep
    }

    /**
     * True only when all three checks pass: some step is a LocationIntelligenceStep, the
     * LocationManager service exists and reports GPS on, and fine-location permission is granted.
     * A missing LocationManager makes the comparison false.
     */
    private fun canFetchLocation(): Boolean {
        val hasLocationStep = verificationFlow.steps.any { it is LocationIntelligenceStep }
        return hasLocationStep &&
            ContextCompat.getSystemService(requireContext(), LocationManager::class.java)
                ?.isGpsEnabled() == true &&
            requireContext().hasFineLocationPermission()
    }

    /**
     * Reuse mode is checked first and wins over location. Tracking only starts when no location
     * data is stored yet, and its result arrives later through uploadState rather than here.
     */
    private fun handleStartClick() {
        if (isReusageStart) {
            navigation.skipToNextStep()
        } else if (navigation.getLocationData() == null && canFetchLocation()) {
            showLoadingState(true)
            locationViewModel.startTracking(
                TimerMetadata(timeoutSec),
                locationIntelligenceStep?.flowData?.locationAccuracy ?: 200f
            )
        } else {
            navigation.goToNextStep()
        }
    }
    private fun setupStepsAdapter() {
        // Runs once for flows without web steps, or on every Loaded state for flows with them,
        // each time replacing the adapter.
        binding.verificationSteps.adapter =
            VerificationStepDescriptionAdapter(verificationFlow, listOf(ConsentVerificationStep::class.java))
    }
    private fun observeLocationUploadState() {
        // Tied to the view's lifecycle scope, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(locationViewModel.getMainDispatcher()) {
            locationViewModel.uploadState.collect { state ->
                when (state) {
                    is LocationViewModel.UploadState.Uploading -> showLoadingState(true)
                    is LocationViewModel.UploadState.Error -> {
                        showLoadingState(false)
                        // The error type is mapped to an error screen, and the location view model
                        // is reset after navigating.
                        handleApiError(state.error.type)
                        locationViewModel.reset()
                    }
                    is LocationViewModel.UploadState.Success -> {
                        showLoadingState(false)
                        handleApiSuccess()
                    }
                    is LocationViewModel.UploadState.Expired -> {
                        showLoadingState(false)
                        // An expired fetch leads to the location timeout screen.
                        navigateToNextLogicalStep()
                    }
                    else -> Unit
                }
            }
        }
    }
    private fun highlightSpan(
        originalText: String,
        textView: TextView,
        highlightText: String,
        clickableSpan: ClickableSpan
    ) {
        val spannableString = SpannableString(originalText)
        val highlightStart = originalText.indexOf(highlightText)

        val (startIndex, endIndex) = if (highlightStart >= 0) {
            highlightStart to highlightStart + highlightText.length
        } else {
            0 to spannableString.length
        }
        spannableString.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.apply {
            // A transparent highlight hides the tint on tap, and LinkMovementMethod is what lets
            // the ClickableSpan receive clicks.
            highlightColor = Color.TRANSPARENT
            movementMethod = LinkMovementMethod.getInstance()
            setText(spannableString, TextView.BufferType.SPANNABLE)
        }
    }

    private fun setupTermsAndPrivacy() {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Uses the privacy URI from the SDK config, and the fixed address only when the
                // config or its URI is null.
                val url = prefetchDataHolder.getSdkConfig()?.privacyPolicyUri ?: "https://policy.example/privacypolicy"
                Intent(Intent.ACTION_VIEW, Uri.parse(url)).also { startActivity(it) }

            }
        }

        val originalText = getString(MetamapStringIds.metamap_label_agreement)
        val highlighted = getString(MetamapStringIds.metamap_label_user_terms_and_privacy_notice)
        highlightSpan(originalText, binding.tvTermAndCondition, highlighted, clickableSpan)
    }
    override fun configureToolbar(toolbar: MetamapToolbar) {
        super.configureToolbar(toolbar)
        verificationFlow.logoUrl?.let { toolbar.setLogo(it) }
        // Any languages list in the prefetch config, even an empty one, hides the language
        // chooser, and reuse mode hides it as well.
        val isLanguageBlocked = prefetchDataHolder.getPrefetch().config?.languages != null
        toolbar.setChooseLanguageVisible(isLanguageBlocked.not() && !isReusageStart)
        toolbar.setBackImageVisible(false)
    }

    fun handleApiError(error: MediaVerificationError) {
        navigation.navigate(
            BaseErrorFragment.create(error.toErrorScreenInput(requireContext()))
        )
    }
    fun handleApiSuccess() {
        navigation.goToNextStep()
    }
    fun navigateToNextLogicalStep() {
        // Needs a step of exactly the LocationIntelligenceStep class in the flow, because the
        // non-null assertion throws otherwise.
        navigation.navigate(LocationFetchTimeOutErrorFragment.createArgs(locationIntelligenceStep!!.flowData))
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only texts are swapped for reuse; the rest of the setup stays the same.
        if (isReusageStart) {
            binding.title.setText(MetamapStringIds.metamap_label_welcome_back)
            binding.subtitle.setText(MetamapStringIds.metamap_label_completed_verification_welcome_back)
            binding.btnActionPrimary.setText(MetamapStringIds.metamap_label_continue)
        }

        timeoutSec = (locationIntelligenceStep?.flowData?.timeoutInSec ?: 100)

        // An empty flow goes to the invalid-configuration screen, and the return skips all
        // listeners and the location observer.
        if (verificationFlow.steps.isEmpty()) {
            navigation.navigate(
                AttemptsExhaustedFragment.create(AttemptsExhaustedFragment.Error.INVALID_CONFIGURATION)
            )
            return
        } else if (verificationFlow.steps.filterIsInstance<WebVerificationStep>().isEmpty()) {
            setupStepsAdapter()
        } else {
            // Translations for web steps are requested first, and the steps list is built only
            // once the view model reports Loaded.
            viewModel.fillWebContainerStepsTranslations(verificationFlow)
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                viewModel.state.collect { state ->
                    if (state is StartVerificationViewModel.ViewState.Loaded) setupStepsAdapter()
                }
            }
        }

        setupTermsAndPrivacy()
        // The analytics event is tracked before the click is handled, and the debounced listener
        // guards against rapid repeat taps starting tracking twice.
        binding.btnActionPrimary.setDebouncedClickListener {
            AnalyticsTracker.track(
                UserActionUploadState(
                    EventContext(),
                    screenName,
                    "startButton"
                )
            )

            handleStartClick()
        }
        // Bound to viewLifecycleOwner so the callback is removed with the view, and it is always
        // enabled, so back presses go through the flow navigation.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigation.navigateBack()
            }
        })
        // Started once per view, after all listeners, since a tracking run can only begin from the
        // start button.
        observeLocationUploadState()
    }

    /**
     * Each call passes the current dialog so it is shown or dismissed rather than recreated
     * blindly.
     */
    fun showLoadingState(isLoading: Boolean) {
        loadingDialog = toggleLoadingDialog(loadingDialog, isLoading)
    }

    companion object {
        private const val ARG_REUSAGE_START_VERIFICATION = "ARG_REUSAGE_START_VERIFICATION"

        /**
         * Builds the destination for this screen, carrying the reuse flag that isReusageStart
         * reads back.
         */
        fun createArgs(isReusageStart: Boolean): Destination {
            return Destination(
                R.id.startVerificationFragment,
                bundleOf(ARG_REUSAGE_START_VERIFICATION to isReusageStart),
            )
        }
    }

}
