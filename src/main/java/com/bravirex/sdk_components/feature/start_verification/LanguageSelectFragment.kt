/*
 * Shows a selectable list of languages and, when the start button is pressed, switches the app
 * language and restarts the activity so the verification continues in that language. The adapter
 * starts from the current language and an accent color. The click handler then tracks the action,
 * stores the chosen language, resets navigation and releases the activity scope, and only then
 * recreates the activity.
 */
package com.bravirex.sdk_components.feature.start_verification

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import analytics.EventContext
import analytics.UserActionUploadState
import com.bravirex.metamap_sdk.ColorIds
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentSelectLanguageBinding
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import components.LanguageAdapter
import flow.Destination
import locale.LocaleContextWrapper
import org.koin.android.ext.android.inject
import prefetch.PrefetchDataHolder
import tracker.AnalyticsTracker

class LanguageSelectFragment : BaseVerificationFragment(layoutId = R.layout.metamap_fragment_select_language) {

    companion object {
        /**
         * Navigates through the toLanguageSelect action with an empty bundle, since the screen
         * takes no arguments.
         */
        fun destination(): Destination = Destination(
            R.id.toLanguageSelect,
            Bundle(),
        )
    }

    override val screenName: String
        get() = "languageSelect"

    /**
     * Bound through requireView, so reading it before the view exists throws
     * IllegalStateException.
     */
    private val binding: MetamapFragmentSelectLanguageBinding by viewBinding { fragment -> MetamapFragmentSelectLanguageBinding.bind(fragment.requireView()) }

    private val prefetchDataHolder: PrefetchDataHolder by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val prefetchedData = prefetchDataHolder.prefetchedData
        // The prefetched config's accent color is used when present, otherwise the SDK's accent
        // color resource.
        val languageAdapter = LanguageAdapter(
            language = LocaleContextWrapper.currentLanguage(),
            themeColor = prefetchedData.config?.accentColor
                ?: ContextCompat.getColor(view.context, ColorIds.metamap_color_accent)
        )
        binding.languagesList.adapter = languageAdapter
        binding.startButton.setOnClickListener {
            val name = languageAdapter.selectedLanguage
            AnalyticsTracker.track(
                UserActionUploadState(
                    EventContext(), screenName, "startButton"
                )
            )
            // The language is stored before recreate so the new activity instance is built with
            // it.
            LocaleContextWrapper.setLanguage(requireActivity(), name)
            navigation.reset()
            activityScope.releaseScope()
            // Recreate so the newly selected language is applied
            requireActivity().recreate()
        }
    }
}
