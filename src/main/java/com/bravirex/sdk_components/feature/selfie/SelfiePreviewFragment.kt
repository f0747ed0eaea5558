/*
 * Shows a captured selfie from a file path passed in the arguments and lets the user upload it or
 * retake it. Upload logs an event and opens the upload screen with the photo path and the number
 * of earlier upload taps. Retake and the system back button both delete the photo file and
 * navigate back. createNavigation and its alias selfiePreviewDestination put the path under
 * ARG_PATH, which the lazy path field reads.
 */
package com.bravirex.sdk_components.feature.selfie

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import analytics.EventContext
import analytics.UserActionUploadState
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.core.utils.AppFileManager
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import flow.Destination
import tracking.AnalyticsTracker
import ui.binding.SelfiePreviewBinding
import java.io.File

internal class SelfiePreviewFragment : BaseVerificationFragment(R.layout.metamap_fragment_selfie_preview) {

    override val screenName: String = "selfiePreview"
    private val binding by ViewBindingDelegate { fragment: Fragment ->
        SelfiePreviewBinding.bind(fragment.requireView())
    }

    override fun configureToolbar(toolbar: MetamapToolbar) {
        toolbar.setTheme(MetamapToolbar.Theme.NONE)
    }

    /**
     * Throws if ARG_PATH is missing, so this screen must be opened through createNavigation. The
     * value is read once and then reused by the back handler, the image and the buttons.
     */
    private val path by lazy { requireArguments().getString("ARG_PATH")!! }

    /**
     * Kept only in memory and not saved to savedInstanceState, so it starts again at 0 when the
     * fragment is recreated.
     */
    private var uploadAttempts = 0

    /**
     * The isDarkMode value is ignored and false is always passed on.
     */
    override fun initPoweredByView(poweredBy: View, isDarkMode: Boolean) {
        super.initPoweredByView(poweredBy, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle, so the callback is removed when the fragment is
        // destroyed. It deletes the photo in the same way as retake before leaving.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    AppFileManager.cleanPath(path)
                    navigation.navigateBack()
                }
            },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.mainImage.setImageURI(Uri.fromFile(File(path)))
        binding.uploadButton.setOnClickListener(::onUploadClick)
        binding.retryButtonText.setOnClickListener(::onRetakeClick)
    }

    private fun onUploadClick(view: View) {
        AnalyticsTracker.track(
            UserActionUploadState(
                EventContext(),
                screenName = screenName,
                action = "uploadButton",
            ),
        )
        // The count passed on is the value before the increment: the first tap sends 0, the second
        // sends 1, and so on.
        navigation.navigate(
            SelfieUploadFragment.createNavigation(
                path,
                retryCount = uploadAttempts,
            ),
        )
        uploadAttempts++
    }

    private fun onRetakeClick(view: View) {
        AnalyticsTracker.track(
            UserActionUploadState(
                EventContext(),
                screenName = screenName,
                action = "retakeButton",
            ),
        )
        AppFileManager.cleanPath(path)
        navigation.navigateBack()
    }

    companion object {

        fun createNavigation(path: String): Destination = Destination(
            R.id.toSelfiePreview,
            Bundle().apply {
                putString("ARG_PATH", path)
            },
        )

        /**
         * Same destination as createNavigation under another name.
         */
        fun selfiePreviewDestination(path: String): Destination = createNavigation(path)
    }
}
