/*
 * Base class for verification screens. It connects each screen to navigation resolved from the
 * activity scope and to the activity's shared VerificationVm, and records analytics when the
 * screen is created and when the toolbar back button is tapped. The ARG_NEW_STEP_STARTED argument
 * sets how back works: it hides the toolbar back arrow and sends the system back press to the exit
 * screen. Subclasses supply screenName and may extend configureToolbar. The two showErrorIfFailure
 * overloads turn a failed image or PDF result into an error screen, navigating on the main thread.
 */
package com.bravirex.sdk_components.featue_common.ui.common

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import analytics.AnalyticsTracker
import com.bravirex.metamap_sdk.ColorIds
import com.bravirex.metamap_sdk.DrawableIds
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.analytics.events.navigation.NavigationState
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.VerificationFlow
import com.bravirex.sdk_components.di.VerificationActivityScope
import com.bravirex.sdk_components.featue_common.navigation.MetamapNavigation
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationVm
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import di.KoinComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import app.mapping.MediaVerificationErrorMapper
import media.ImageResult
import media.PdfCheckResult
import navigationevent.NavigationEvent
import org.koin.core.parameter.parametersOf
import toolbar.ToolbarInitializer
import analytics.EventContext
import analytics.UserActionUploadState

abstract class BaseVerificationFragment(layoutId: Int) :
    Fragment(layoutId), ToolbarInitializer, KoinComponent {

    /**
     * Read from onCreate onward as the analytics screen identifier, the view model's screen name
     * and the prefix of the opened log line.
     */
    abstract val screenName: String

    protected val activityScope: VerificationActivityScope by inject()

    /**
     * Lazy, so requireActivity only runs on first use, once the fragment is attached; the activity
     * is passed as the resolution parameter.
     */
    val navigation: MetamapNavigation by lazy {
        activityScope.get<MetamapNavigation> { parametersOf(requireActivity()) }
    }

    /**
     * Fetched through the activity, so every fragment of the same activity gets the same view
     * model instance.
     */
    protected val verificationVm: VerificationVm by lazy {
        requireActivity().getViewModel<VerificationVm>()
    }

    protected val verificationFlow: VerificationFlow
        get() = verificationVm.verificationFlow

    /**
     * False when there are no arguments or the key is absent; the value is read once and then
     * cached.
     */
    private val isNewStepStarted: Boolean by lazy {
        arguments?.getBoolean(ARG_NEW_STEP_STARTED, false) ?: false
    }

    /**
     * Enabled from the start, but it only takes effect once onViewCreated registers it, and it is
     * dropped with the view lifecycle.
     */
    protected val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // At the start of a new step there is no earlier screen to return to, so back asks for
            // exit confirmation instead.
            if (isNewStepStarted) {
                navigation.navigate(to = ExitFragment.getExitScreen())
            } else {
                navigation.back()
            }
        }
    }

    override fun initPoweredByView(poweredBy: View, isDarkMode: Boolean) {
        // The row shows only when the flow has a non-null poweredBy; colours and logo are applied
        // even when it is hidden.
        val isVisible = verificationFlow.poweredBy != null
        poweredBy.isVisible = isVisible

        val textView: TextView = poweredBy.findViewById(R.id.tvPoweredBy)
        val imageView: ImageView = poweredBy.findViewById(R.id.ivBrandLogo)

        // Dark mode pairs the secondary text colour with the dark-text logo; light mode pairs
        // white text with the light-text logo.
        val (mainTextColor: Int, poweredByLogoIcon: Int) = if (isDarkMode) {
            ContextCompat.getColor(requireContext(), ColorIds.metamap_secondary_text) to
              DrawableIds.metamap_logo_dark_text_vector
        } else {
            ContextCompat.getColor(requireContext(), ColorIds.metamap_white) to
              DrawableIds.metamap_logo_light_text_vector
        }

        textView.setTextColor(mainTextColor)

        imageView.setImageResource(poweredByLogoIcon)
    }

    override fun initToolbar(metamapToolbar: MetamapToolbar) {
        configureToolbar(metamapToolbar)
    }

    /**
     * Subclasses call super and then adjust, as ExitFragment does. The toolbar back click always
     * calls navigation.back, even when the system back press would go to the exit screen.
     */
    open fun configureToolbar(toolbar: MetamapToolbar) {
        toolbar.apply {
            setTheme(MetamapToolbar.Theme.LIGHT)
            setBackImageVisible(!isNewStepStarted)
            setCloseImageVisible(true)
            setChooseLanguageVisible(false)
            setBackClickListener {
                AnalyticsTracker.track(UserActionUploadState(EventContext(), screenName, "backButton"))
                navigation.back()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        verificationVm.persistState()

        // A non-null saved state means the fragment is being recreated, so it is reported as
        // REOPENED instead of OPENED.
        val state = if (savedInstanceState == null) {
            NavigationState.OPENED
        } else {
            NavigationState.REOPENED
        }

        verificationVm.setScreenName(screenName)

        AnalyticsTracker.track(
            event = NavigationEvent(
                screenName = screenName,
                state = state
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Logger.debug("$screenName screen opened")

        requireActivity()
          .onBackPressedDispatcher
          .addCallback(viewLifecycleOwner, backPressedCallback)
    }

    // Opens the error screen on the main thread; returns whether an error was shown.
    suspend fun showErrorIfFailure(result: ImageResult): Boolean {

        // Error maps to a decoding failure and Empty to a too-small image; any other result
        // returns false without navigating.
        val error = when (result) {
            is ImageResult.Error -> MediaVerificationError.BITMAP_DECODING_ERROR
            is ImageResult.Empty -> MediaVerificationError.DOCUMENT_SMALL_IMAGE_SIZE
            else -> return false
        }

        // Navigation is switched to the main thread because callers may be on a background
        // dispatcher; the call suspends until navigate returns.
        withContext(Dispatchers.Main) {
            navigation.navigate(
                to = BaseErrorFragment.create(
                    MediaVerificationErrorMapper
                        .toErrorScreenInput(error, requireContext())
                )
            )
        }

        return true
    }

    /**
     * Only PdfCheckResult.Invalid counts as a failure; every other result returns false.
     */
    internal suspend fun showErrorIfFailure(result: PdfCheckResult): Boolean {
        if (result !is PdfCheckResult.Invalid) {
            return false
        }

        val error = MediaVerificationError.DOCUMENT_PDF_TRANSFORMATION_FAILURE

        withContext(Dispatchers.Main) {
            navigation.navigate(
                to = BaseErrorFragment.create(
                    MediaVerificationErrorMapper
                        .toErrorScreenInput(error, requireContext())
                )
            )
        }

        return true
    }

    companion object {

        /**
         * Bundle key for the Boolean read by isNewStepStarted.
         */
        const val ARG_NEW_STEP_STARTED = "ARG_NEW_STEP_STARTED"
    }

}
