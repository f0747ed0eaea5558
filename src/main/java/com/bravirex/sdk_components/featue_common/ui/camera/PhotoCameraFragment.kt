/*
 * Runs a CameraX preview and still-image capture for subclasses, which supply the preview view,
 * lens facing, mirroring flag and all result callbacks. Once the view exists it registers a
 * display listener and, after the preview view is laid out, records its display id and checks the
 * camera permission. A grant leads to startCamera, which gets the ProcessCameraProvider, resolves
 * a camera id and binds a preview and an ImageCapture to this fragment. takePhoto writes a
 * timestamped JPEG into the app data folder on a single-thread executor and flashes the view
 * white. onDestroyView shuts the executor, removes the listener and unbinds the camera.
 */
package com.bravirex.sdk_components.featue_common.ui.camera

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.annotation.LayoutRes
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.window.layout.WindowMetricsCalculator
import capture.PhotoCameraRationaleListener
import capture.getCameraId
import com.bravirex.sdk_components.core.utils.AppFileManager
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import media.hasCameraPermission

internal abstract class PhotoCameraFragment(
    @LayoutRes layoutId: Int,
) : BaseVerificationFragment(layoutId), PhotoCameraRationaleListener {

    private var camera: Camera? = null

    /**
     * Assigned only in this class, when the provider future resolves, and cleared in
     * onDestroyView; subclasses may only read it.
     */
    protected var cameraProvider: ProcessCameraProvider? = null
        private set
    private var imageCapture: ImageCapture? = null
    /**
     * Stays -1 until initDisplayAndCamera reads the preview's display, so rotation events arriving
     * before then are ignored.
     */
    private var displayId: Int = -1
    /**
     * Created in onViewCreated and shut down in onDestroyView; capture callbacks run on it, so
     * onImageSaved and onCaptureError are called off the main thread.
     */
    protected lateinit var cameraExecutor: ExecutorService

    private val displayManager by lazy {
        requireContext().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    }

    protected abstract fun getPreviewView(): PreviewView
    protected abstract fun getLensFacing(): Int
    protected abstract fun isReversedHorizontal(): Boolean

    protected abstract fun onCameraIdFound(cameraId: Int)
    protected abstract fun onNoCameraAvailable()
    protected abstract fun onImageSaved(file: File)
    protected abstract fun onCaptureError(exception: ImageCaptureException)

    private fun initDisplayAndCamera() {
        // Runs from a posted runnable because a view's display is null until the view is attached.
        displayId = getPreviewView().display.displayId
        checkPermissionAndOpenCamera()
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        // The listener runs on the main executor, so camera binding and the subclass callbacks
        // below happen on the UI thread.
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()

            val cameraId = cameraProvider?.let { provider ->
                getCameraId(provider, getLensFacing())
            }

            // A null id (no provider) or -1 is treated as no usable camera, and anything still
            // bound is released.
            if (cameraId != null && cameraId != -1) {
                onCameraIdFound(cameraId)
                bindCameraUseCases()
            } else {
                onNoCameraAvailable()
                cameraProvider?.unbindAll()
            }

        }, ContextCompat.getMainExecutor(requireContext()))
    }

    private fun showCaptureFlash() {
        // A white foreground over the whole fragment view acts as a shutter effect and is removed
        // 50 ms later.
        view?.foreground = ColorDrawable(Color.WHITE)
        view?.postDelayed({ clearCaptureFlash() }, 50)
    }

    private fun clearCaptureFlash() {
        view?.foreground = null
    }

    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) = Unit

        override fun onDisplayRemoved(displayId: Int) = Unit

        override fun onDisplayChanged(displayId: Int) {
            // Only the capture's target rotation follows display changes; the preview keeps the
            // rotation it was bound with.
            if (view == null || displayId != this@PhotoCameraFragment.displayId) return
            val rotation = view?.display?.rotation
            Log.d(TAG, "Rotation changed: $rotation")
            imageCapture?.setTargetRotation(rotation ?: return)
        }
    }

    /** Picks the aspect ratio (4:3 or 16:9) closest to the given size. */
    private fun calculateAspectRatio(width: Int, height: Int): Int {
        // For a 1080 x 2340 window the ratio is about 2.17, which is 0.39 from 16/9 and 0.83 from
        // 4/3, so 16:9 wins; ties go to 4:3.
        val ratio = max(width, height).toDouble() / min(width, height)
        return if (abs(ratio - RATIO_4_3_VALUE) <= abs(ratio - RATIO_16_9_VALUE)) {
            AspectRatio.RATIO_4_3
        } else AspectRatio.RATIO_16_9
    }

    @SuppressLint("RestrictedApi")
    private fun bindCameraUseCases() {
        // The provider callback can arrive after the fragment is detached or its view destroyed,
        // in which case binding is skipped.
        if (activity == null || view == null) return

        val metrics = WindowMetricsCalculator
            .getOrCreate()
            .computeCurrentWindowMetrics(requireActivity())
            .bounds

        Log.d(TAG, "Screen metrics: ${metrics.width()} x ${metrics.height()}")
        val screenAspectRatio = calculateAspectRatio(metrics.width(), metrics.height())
        Log.d(TAG, "Preview aspect ratio: $screenAspectRatio")

        val rotation = getPreviewView().display.rotation
        val provider = cameraProvider ?: throw IllegalStateException("Camera initialization failed.")
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(getLensFacing())
            .build()

        val preview = Preview.Builder()
            .setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(rotation)
            .build()

        // Minimize-latency mode favours capture speed over image quality; aspect ratio and
        // rotation match the preview.
        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(rotation)
            .build()

        // Unbinding first lets this method run again, as after toggleCamera, without stacking use
        // cases on the same lifecycle.
        provider.unbindAll()

        try {
            camera = provider.bindToLifecycle(
                /* lifecycleOwner= */ this,
                /* cameraSelector= */ cameraSelector,
                /* ...useCases= */ preview, imageCapture
            )

            preview.setSurfaceProvider(getPreviewView().surfaceProvider)
            onCameraBound(cameraSelector)

        } catch (exc: Exception) {
            onBindingError(exc)
            Log.e(TAG, "Use case binding failed", exc)
        }
    }

    protected open fun onCameraBound(cameraSelector: CameraSelector) = Unit

    protected abstract fun onBindingError(exception: Exception)

    abstract override fun onPermissionDenied(vararg permissions: String)

    abstract override fun onPermissionPermanentlyDenied(permission: String)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cameraExecutor = Executors.newSingleThreadExecutor()
        displayManager.registerDisplayListener(displayListener, null)

        getPreviewView().post { initDisplayAndCamera() }
    }

    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            startCamera()
        } else {
            // When permission is refused and Android offers no rationale, further requests will
            // not prompt, so the refusal is reported as permanent.
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA)) {
                onPermissionDenied()
            } else {
                onPermissionPermanentlyDenied(Manifest.permission.CAMERA)
            }
        }
    }

    /**
     * Registered while the fragment is constructed, since registerForActivityResult must be called
     * before the fragment is started.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(RequestPermission()) { isGranted ->
            onPermissionResult(isGranted)
        }

    protected open fun takePhoto() {
        // Does nothing until bindCameraUseCases has built a capture use case.
        val imageCapture = imageCapture ?: return
        val photoFile = createImageFile()

        val metadata = ImageCapture.Metadata().apply {
            isReversedHorizontal = this@PhotoCameraFragment.isReversedHorizontal()
        }

        val output = ImageCapture.OutputFileOptions.Builder(photoFile)
            .setMetadata(metadata)
            .build()

        imageCapture.takePicture(output, cameraExecutor, object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                this@PhotoCameraFragment.onImageSaved(photoFile)
            }

            override fun onError(exception: ImageCaptureException) {
                onCaptureError(exception)
            }
        })

        // The flash starts 100 ms after the capture request and lasts 50 ms, independent of when
        // the file is saved.
        view?.postDelayed({ showCaptureFlash() }, 100)
    }

    protected open fun createImageFile(): File {
        // The pattern goes down to milliseconds, so two shots within the same second get distinct
        // names; Locale.US keeps the digits ASCII.
        val timestamp = SimpleDateFormat(
            FILENAME_FORMAT,
            Locale.US,
        ).format(System.currentTimeMillis())

        val baseFolder =
            AppFileManager.getOrCreateDataDir(requireContext())
        return File("$baseFolder/$timestamp.$IMAGE_EXTENSION")
    }

    /**
     * The opposite facing is handed to onCameraIdFound, and the rebind that follows selects
     * whatever getLensFacing returns afterwards.
     */
    protected fun toggleCamera() {
        val newLensFacing = if (getLensFacing() == CameraSelector.LENS_FACING_FRONT) {
            CameraSelector.LENS_FACING_BACK
        } else {
            CameraSelector.LENS_FACING_FRONT
        }
        onCameraIdFound(newLensFacing)
        checkPermissionAndOpenCamera()
    }

    override fun checkPermissionAndOpenCamera() {
        val permission = Manifest.permission.CAMERA
        // With permission already held the camera starts directly; otherwise the launcher's result
        // is handled by onPermissionResult.
        if (requireContext().hasCameraPermission()) {
            startCamera()
        } else {
            permissionLauncher.launch(permission)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cameraExecutor.shutdown()
        displayManager.unregisterDisplayListener(displayListener)
        // The use cases are bound to the fragment's lifecycle, not its view's, so they are
        // released here explicitly when the view goes away.
        cameraProvider?.unbindAll()
        cameraProvider = null
    }

    companion object {
        private val TAG: String = PhotoCameraFragment::class.java.simpleName

        private const val RATIO_4_3_VALUE = 4.0 / 3.0
        private const val RATIO_16_9_VALUE = 16.0 / 9.0
        private const val FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"
        private const val IMAGE_EXTENSION = "jpg"
    }

}
