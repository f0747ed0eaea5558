/*
 * Shows the selfie hint screen, whose capture button logs a user-action event tagged with this
 * screen's name and then opens the selfie camera. createNavigation builds the destination that
 * opens this screen with an empty argument bundle.
 */
package com.bravirex.sdk_components.feature.selfie

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import analytics.EventContext
import analytics.UserActionUploadState
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import flow.Destination
import tracking.AnalyticsTracker
import bindings.SelfieHintBinding

internal class SelfieHintFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_selfie_hint) {

    /**
     * The binding is built from requireView(), so it can only be read while the fragment has a
     * view, as in onViewCreated and the click handler below.
     */
    private val binding by ViewBindingDelegate { fragment: Fragment ->
        SelfieHintBinding.bind(fragment.requireView())
    }

    override val screenName: String = "selfieHint"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.captureButton.setOnClickListener(::onCapturePhotoClick)
    }

    private fun onCapturePhotoClick(view: View) {
        AnalyticsTracker.track(
            UserActionUploadState(
                EventContext(),
                screenName = screenName,
                action = "capturePhotoButton",
            ),
        )
        // The event is tracked before navigating, so the tap is recorded even though navigation
        // then replaces this screen.
        navigation.navigate(SelfieCameraFragment.create())
    }

    companion object {

        fun createNavigation(): Destination =
            Destination(R.id.toSelfieHint, Bundle())
    }
}
