/*
 * Runs the selfie capture screen: it shows a camera preview, turns on face detection that hides
 * the capture button until a face is centered, and takes a photo either through the base camera's
 * save callback or through the system TakePicture contract. Both paths decode the captured image,
 * re-encode it as JPEG at quality 100 into a temp path, record a media-obtained analytics event
 * and navigate to the selfie preview. A decode failure leads to a generic error screen instead.
 * The lens value is written by onCameraIdFound and read by getLensFacing and isReversedHorizontal,
 * and the capture button is disabled on tap and re-enabled only by onCaptureError or a successful
 * onImageSaved.
 */
package com.bravirex.sdk_components.feature.selfie

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCaptureException
import androidx.camera.view.PreviewView
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.MediaSource
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.core.utils.showErrorPopup
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.camera.PhotoCameraFragment
import com.bravirex.sdk_components.featue_common.ui.camera.face_detection.FaceDetector
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.featue_common.ui.permission_denial.PermissionDenialInfoFragment
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import analytics.EventContext
import analytics.UserActionUploadState
import databinding.MetamapFragmentTakeSelfieBinding
import errors.errorScreenInputs
import events.MediaObtainedEvent
import flow.Destination
import app.mapping.toErrorScreenInput
import media.MediaCaptureHost
import media.ImageResult
import media.decodeImage
import media.getJpegPath
import media.tempImagePath
import org.koin.android.ext.android.inject
import tracking.AnalyticsTracker
import upload.MediaObtainedState
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class SelfieCameraFragment : PhotoCameraFragment(R.layout.metamap_fragment_take_selfie), MediaCaptureHost {

    override val screenName: String = "selfieCamera"

    private val binding by ViewBindingDelegate { fragment: Fragment ->
        MetamapFragmentTakeSelfieBinding.bind(fragment.requireView())
    }

    /**
     * Holds whatever lens value onCameraIdFound last reported and stays 0 until that callback
     * runs.
     */
    private var lensFacing: Int = 0
    /**
     * onCaptureResult only requires this to be non-null; it reads the picture from
     * getJpegPath("temp"), not from this Uri.
     */
    override var latestTmpUri: Uri? = null

    /**
     * Registered as a property initializer so the launcher exists before the fragment is started,
     * which the Activity Result API requires.
     */
    override val takePhotoResultLauncher: ActivityResultLauncher<Uri> = registerForActivityResult(
        ActivityResultContracts.TakePicture(),
    ) { isSuccess -> onCaptureResult(isSuccess) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivActionCapture.setOnClickListener(::onCaptureClick)
        binding.actionRotateCamera.setOnClickListener(::onRotateCameraClick)
    }

    override fun configureToolbar(toolbar: MetamapToolbar) {
        toolbar.applyTheme(MetamapToolbar.Theme.NONE)
    }

    override fun initPoweredByView(poweredBy: View, isDarkMode: Boolean) {
        // The powered-by view always gets the light text and logo on this screen.
        super.initPoweredByView(poweredBy, false)
    }

    override fun onPermissionPermanentlyDenied(permission: String) {
        navigation.navigateTo(
            PermissionDenialInfoFragment.selfieDenialDestination(permission)
        )
    }

    /**
     * A denial that is not permanent is handled the same way as showing the permission rationale.
     */
    override fun onPermissionDenied(vararg permission: String) = onPermissionRationaleShown()

    /**
     * The preview is mirrored only when the front lens is in use.
     */
    override fun isReversedHorizontal(): Boolean = getLensFacing() == CameraSelector.LENS_FACING_FRONT

    override fun getLensFacing(): Int = lensFacing

    override fun onCameraIdFound(lensFacing: Int) {
        this.lensFacing = lensFacing
    }

    override fun getPreviewView(): PreviewView = binding.pvPreviewView

    override fun onNoCameraAvailable() {
        val input = errorScreenInputs(
            title = getString(R.string.metamap_hardware_error_heading),
            description = getString(R.string.metamap_hardware_error_desc),
            actionButton = getString(R.string.metamap_label_retry),
        )
        navigation.navigateTo(BaseErrorFragment.errorDestination(input))
    }

    /**
     * The view check guards the viewLifecycleOwner access, which throws once the view is gone; the
     * button is re-enabled only after the screen is resumed again.
     */
    override fun onCaptureError(exc: ImageCaptureException) {
        if (view != null) {
            viewLifecycleOwner.lifecycleScope.launchWhenResumed { binding.ivActionCapture.isEnabled = true }
            showErrorPopup()
        }
    }

    /**
     * Decoding and compressing run on the IO dispatcher, and only the button update and navigation
     * switch back to Main; if the context is gone by then, the result is dropped.
     */
    override fun onImageSaved(file: File) {
        if (view != null) {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                context?.let { currentContext ->
                    val imageResult = decodeImage(file.absolutePath)
                    if (imageResult is ImageResult.Success) {
                        val tempPath = currentContext.tempImagePath()
                        FileOutputStream(tempPath).use { stream ->
                            imageResult.bitmap.compress(
                                Bitmap.CompressFormat.JPEG,
                                100,
                                stream,
                            )
                        }

                        withContext(Dispatchers.Main) {
                            binding.ivActionCapture.isEnabled = true
                            showSelfiePreview(tempPath, MediaSource.NATIVE_CAMERA)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            val error = MediaVerificationError.OTHER
                                .toErrorScreenInput(requireContext())
                            navigation.navigateTo(BaseErrorFragment.errorDestination(error))
                        }
                    }
                }
            }
        }
    }

    override fun onBindingError(exc: Exception) = showErrorPopup()

    override fun onCameraBound(cameraSelector: CameraSelector) {
        // Only the face-analysis use case is bound here, with this fragment as the lifecycle
        // owner.
        val imageAnalysis = faceDetector.createImageAnalysis()

        cameraProvider?.bindToLifecycle(
            this,
            cameraSelector,
            imageAnalysis,
        )

        // isInvisible keeps the button's layout space, so the controls do not shift while the face
        // moves in and out of the center.
        faceDetector.setFaceDetectionBody { isFaceCentered ->
            binding.ivActionCapture.isInvisible = !isFaceCentered
        }
    }

    /**
     * Koin resolves this lazily on first access, which happens in onCameraBound or onDestroyView.
     */
    private val faceDetector: FaceDetector by inject()

    override fun onDestroyView() {
        // The detector is released before super so that it is no longer analyzing frames when the
        // view is torn down.
        faceDetector.release()
        super.onDestroyView()
    }

    /**
     * The MediaObtainedEvent pairs the id of the media source with the selfie biometry id before
     * the preview screen opens.
     */
    private fun showSelfiePreview(path: String, mediaSource: MediaSource) {
        AnalyticsTracker.track(
            MediaObtainedEvent(
                MediaObtainedState(mediaSource.id),
                BiometryType.SELFIE.id
            )
        )
        navigation.navigateTo(SelfiePreviewFragment.selfiePreviewDestination(path))
    }

    private fun onCaptureClick(view: View) {
        // Disabling first blocks repeated taps while a capture is in flight; the analytics event
        // is still sent even if the activity check below returns early.
        view.isEnabled = false
        AnalyticsTracker.track(
            UserActionUploadState(
                EventContext(),
                screenName,
                "capturePhotoButton",
            )
        )
        activity ?: return
        takePhoto()
    }

    private fun onRotateCameraClick(view: View) {
        toggleCamera()
    }

    /**
     * This path runs on the main thread, unlike onImageSaved, and does nothing when the system
     * camera reports failure or no temp Uri was set.
     */
    private fun onCaptureResult(isSuccess: Boolean) {
        if (isSuccess && latestTmpUri != null) {
            context?.let {
                val imageResult = decodeImage(it.getJpegPath("temp"))
                if (imageResult is ImageResult.Success) {
                    val tempPath = it.tempImagePath()
                    FileOutputStream(tempPath).use { stream ->
                        imageResult.bitmap.compress(
                            Bitmap.CompressFormat.JPEG,
                            100,
                            stream,
                        )
                    }

                    showSelfiePreview(tempPath, MediaSource.NATIVE_CAMERA)
                } else {
                    val error = MediaVerificationError.OTHER
                        .toErrorScreenInput(requireContext())
                    navigation.navigateTo(BaseErrorFragment.errorDestination(error))
                }
            }
        }
    }

    companion object {
        fun selfieCameraDestination(): Destination =
            Destination(R.id.toSelfieCamera, Bundle())

        /**
         * Alias for selfieCameraDestination, returning a destination with an empty Bundle.
         */
        fun create(): Destination = selfieCameraDestination()
    }
}
