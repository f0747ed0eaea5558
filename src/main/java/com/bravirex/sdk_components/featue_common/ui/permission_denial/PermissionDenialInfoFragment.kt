/*
 * Shows an explanation screen when the camera or microphone permission is denied. The permission
 * string arrives in the fragment arguments built by destination(), and it selects the image, the
 * texts and the analytics screen name. The primary button logs an event and opens this app's page
 * in system Settings. When the user comes back, onStart checks the permission again and navigates
 * back once it is granted. A system back press opens the exit confirmation instead of leaving the
 * screen.
 */
package com.bravirex.sdk_components.featue_common.ui.permission_denial

import analytics.UserAction
import analytics.UserActionEvent
import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.bravirex.metamap_sdk.DrawableIds
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.MetamapStringIds
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.common.ExitFragment
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import databinding.MetamapFragmentPermissionDenialInfoBinding
import flow.Destination
import media.hasAudioPermission
import media.hasCameraPermission
import media.loadResource
import media.setDebouncedClickListener
import tracking.trackEvent

/**
 * Shown when camera or microphone permission is denied.
 *
 * Provides an "Allow Access" button that opens system app settings so the
 * user can re-enable the permission; once it is granted the flow moves on.
 *
 * The permission to show for is passed via [ARG_PERMISSION].
 */
internal class PermissionDenialInfoFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_permission_denial_info) {

    /**
     * Derived from the permission the first time it is read, e.g. CAMERA gives "cameraAccessError"
     * and any other string gives "unknownPermissionError". The button's analytics event reuses
     * this value.
     */
    override val screenName: String by lazy {
        permissionErrorKey(permission)
    }

    /**
     * Requires arguments holding ARG_PERMISSION, as destination() builds them. Missing arguments
     * or a missing key throw on first access.
     */
    private val permission: String by lazy {
        requireArguments().getString(ARG_PERMISSION)!!
    }

    /**
     * Binds through requireView(), so it can only be read while the fragment's view exists.
     */
    private val binding: MetamapFragmentPermissionDenialInfoBinding by ViewBindingDelegate { fragment: Fragment ->
        MetamapFragmentPermissionDenialInfoBinding.bind(fragment.requireView())
    }

    override fun configureToolbar(toolbar: MetamapToolbar) {
        super.configureToolbar(toolbar)
        // The toolbar back arrow is hidden, so leaving backwards goes only through the back
        // handler and its exit confirmation.
        toolbar.setBackImageVisible(false)
    }

    override fun onStart() {
        super.onStart()

        // onStart also runs when the user returns from the Settings page, so this is where a newly
        // granted permission is noticed. A permission other than the two handled ones gives null,
        // and nothing happens.
        val hasPermission = when (permission) {
            Manifest.permission.CAMERA -> requireContext().hasCameraPermission()
            Manifest.permission.RECORD_AUDIO -> requireContext().hasAudioPermission()
            else -> null
        }

        hasPermission?.let {
            if (it) {
                // Granted, so this screen is left and the flow moves on.
                navigation.navigateBack()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        registerBackHandler()
        // For an unrecognised permission, neither branch in updateContent runs and the layout
        // keeps its default content.
        updateContent()
        setupClickListeners()
    }

    private fun updateContent() {
        when (permission) {
            Manifest.permission.CAMERA -> {
                binding.ivMain.loadResource(DrawableIds.metamap_ic_camera_access_denied)
                binding.tvTitle.setText(getString(MetamapStringIds.metamap_title_camera_permission_denied))
                binding.tvSubtitle.setText(getString(MetamapStringIds.metamap_subtitle_camera_permission_denied))
                binding.btnActionPrimary.setText(getString(MetamapStringIds.metamap_label_allow_camera_access))
            }

            Manifest.permission.RECORD_AUDIO -> {
                binding.ivMain.loadResource(DrawableIds.metamap_ic_microphone_access_denied)
                binding.tvTitle.setText(getString(MetamapStringIds.metamap_title_microphone_permission_denied))
                binding.tvSubtitle.setText(getString(MetamapStringIds.metamap_subtitle_microphone_permission_denied))
                binding.btnActionPrimary.setText(getString(MetamapStringIds.metamap_label_allow_microphone_access))
            }
        }
    }

    /**
     * The callback is bound to viewLifecycleOwner, so it is removed when the view is destroyed. It
     * is enabled from the start, which means it replaces the default back behaviour.
     */
    private fun registerBackHandler() {
        // Back from the permission denial screen leads to exit confirmation.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigation.navigateTo(ExitFragment.destination())
                }
            }
        )
    }

    private fun setupClickListeners() {
        binding.btnActionPrimary.setDebouncedClickListener {
            // Logged under the current screenName, e.g. "microphoneAccessError" for RECORD_AUDIO.
            trackEvent(UserActionEvent(UserAction(), screenName, "tryAgainButton"))

            // Builds a "package:<this app's package name>" URI so Settings opens this app's
            // details page. The result is picked up later in onStart.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", requireContext().packageName, null)
            intent.data = uri
            startActivity(intent)
        }
    }

    private fun permissionErrorKey(permission: String) = when (permission) {
        Manifest.permission.CAMERA -> "cameraAccessError"
        Manifest.permission.RECORD_AUDIO -> "microphoneAccessError"
        else -> "unknownPermissionError"
    }

    companion object {
        private const val ARG_PERMISSION = "ARG_PERMISSION"

        /**
         * Pairs the navigation action id with a Bundle carrying the permission string, which the
         * permission property reads back.
         */
        fun destination(permission: String): Destination {
            return Destination(
                R.id.toPermissionDenialInfo,
                Bundle().apply {
                    putString(ARG_PERMISSION, permission)
                }
            )
        }

        /**
         * Each of these three functions returns exactly what destination(permission) returns.
         */
        fun create(permission: String) = destination(permission)
        fun newInstance(permission: String) = destination(permission)
        fun selfieDenialDestination(permission: String) = destination(permission)
    }
}
