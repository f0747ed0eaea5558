/*
 * Uploads a selfie through SelfieUploadVm, which is created with the photo path, and reacts to its
 * state flow while the view is started. On success it returns to the root destination, logs an
 * upload event and deletes the photo. On error it logs a failure event carrying the retry count
 * and goes back. For the retake errors it also leaves the screen below and deletes the photo, and
 * then it opens an error screen built from the error's resources. Back presses open the exit
 * screen instead of going back.
 */
package com.bravirex.sdk_components.feature.selfie

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.MetamapStringIds
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.core.utils.AppFileManager
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.common.ExitFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import flow.Destination
import errors.ErrorScreenInputs
import org.koin.core.parameter.parametersOf
import tracking.AnalyticsTracker
import events.UploadEvent
import ui.binding.SelfieUploadBinding
import upload.EventReason
import upload.UploadFailedState
import java.io.File

internal class SelfieUploadFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_selfie_upload) {

    override val screenName: String = "selfieUpload"

    private val path by lazy { requireArguments().getString("ARG_PATH")!! }
    /**
     * Read from the arguments on every access and defaults to 0 when the key is missing.
     */
    private val retryCount: Int
        get() = requireArguments().getInt("ARG_RETRY_COUNT", 0)

    private val binding by ViewBindingDelegate { fragment: Fragment ->
        SelfieUploadBinding.bind(fragment.requireView())
    }

    /**
     * The view model is created lazily with the photo path as its parameter, so path must resolve
     * from the arguments by then.
     */
    private val selfieUploadVm: SelfieUploadVm by viewModel {
        parametersOf(path)
    }

    override fun configureToolbar(toolbar: MetamapToolbar) {
        toolbar.setTheme(MetamapToolbar.Theme.NONE)
    }

    override fun initPoweredByView(poweredBy: View, isDarkMode: Boolean) {
        super.initPoweredByView(poweredBy, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.mainImage.setImageURI(Uri.fromFile(File(path)))
        setUpObserver()
        registerBackHandler()
    }

    private fun setUpObserver() {
        // Collection runs only while the view lifecycle is at least started. Any state other than
        // Success or Error is ignored.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            selfieUploadVm.state.collect { state ->
                when (state) {
                    is SelfieUploadVm.UiState.Success -> handleSuccess()
                    is SelfieUploadVm.UiState.Error -> handleVerificationError(
                        state.error.type.getFormattedErrorDestination(),
                        state.error.type,
                    )

                    else -> {}
                }
            }
        }
    }

    /**
     * Navigation happens first, and the photo is deleted last, after the success event is tracked.
     */
    private fun handleSuccess() {
        navigation.navigateToRoot()
        AnalyticsTracker.track(
            UploadEvent(
                upload = EventReason(),
                biometryType = BiometryType.SELFIE.id,
            ),
        )
        AppFileManager.cleanPath(path)
    }

    private fun handleVerificationError(
        destination: Destination,
        e: MediaVerificationError,
        message: String? = null,
    ) {
        AnalyticsTracker.track(
            UploadEvent(
                upload = UploadFailedState(
                    errorCode = e.id,
                    message = message,
                    retryCount = retryCount,
                ),
                biometryType = BiometryType.SELFIE.id,
            ),
        )

        // This first back leaves the upload screen. The error destination is then pushed on top of
        // whatever screen is now current.
        navigation.navigateBack()
        if (e in selfieRetakeServerError) {
            // a new photo is needed: also leave the screen below and drop the photo
            navigation.navigateBack()
            AppFileManager.cleanPath(path)
        }
        navigation.navigate(destination)
    }

    /**
     * Looks the error up again by id to get its code and title and subtitle string resources,
     * while the receiver itself is passed on as verificationError.
     */
    private fun MediaVerificationError.getFormattedErrorDestination(): Destination {
        val error = MediaVerificationError.fromId(id)
        val (errorCode, errorTitle, errorDescription) = Triple(
            first = error.errorCode,
            second = requireContext().getString(error.title),
            third = requireContext().getString(error.subtitle),
        )
        val buttonText = getString(MetamapStringIds.metamap_label_retry)
        return ErrorScreenInputs.create(
            id = errorCode,
            title = errorTitle,
            description = errorDescription,
            retryButtonText = buttonText,
            verificationError = this,
        ).let { inputs -> BaseErrorFragment.create(inputs) }
    }

    private fun registerBackHandler() {
        // Registered with viewLifecycleOwner, so the callback is removed with the view. While it
        // is registered it replaces normal back navigation.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigation.navigate(ExitFragment.create())
                }
            },
        )
    }

    companion object {

        /**
         * Errors for which the photo itself must be retaken. Other errors keep the file so it can
         * be uploaded again.
         */
        private val selfieRetakeServerError = listOf(
            MediaVerificationError.SELFIE_PHOTO_MASK_DETECTED,
            MediaVerificationError.SELFIE_PHOTO_VALIDATION_ERROR,
            MediaVerificationError.SELFIE_PHOTO_NO_FACE,
            MediaVerificationError.SELFIE_PHOTO_MULTIPLE_FACES,
        )

        /**
         * retryCount is stored under ARG_RETRY_COUNT and read back by retryCount with a default of
         * 0.
         */
        fun createNavigation(photoPath: String, retryCount: Int): Destination = Destination(
            R.id.toSelfieUpload,
            Bundle().apply {
                putString("ARG_PATH", photoPath)
                putInt("ARG_RETRY_COUNT", retryCount)
            },
        )
    }
}
