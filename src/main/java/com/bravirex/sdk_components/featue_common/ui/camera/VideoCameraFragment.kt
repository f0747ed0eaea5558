/*
 * Drives video capture with CameraX and publishes each step as a ViewState through a StateFlow.
 * Each resume resets the state to Idle and checks permissions, asking for them through the
 * permission launcher if needed, and then binds the camera, which ends in Ready or Unavailable.
 * startRecording writes an mp4 file and starts a timer, and the recording listener publishes
 * Recorded when the recording finalizes. The members lastEvent, recording, timerJob and
 * cameraProvider carry state between these calls, and onPause unbinds the camera until the next
 * resume binds it again.
 */
package com.bravirex.sdk_components.featue_common.ui.camera

import android.Manifest
import android.annotation.SuppressLint
import android.os.storage.StorageManager
import androidx.camera.core.CameraSelector
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.lifecycle.lifecycleScope

import capture.PhotoCameraRationaleListener
import capture.getCameraId
import camerautils.getAspectRatio
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.core.utils.AppFileManager
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import app.mapping.toErrorScreenInput
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import logging.Logger
import media.hasAudioPermission
import media.hasCameraPermission

import java.io.File
import java.io.IOException

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

abstract class VideoCameraFragment(
    fragmentLayoutId: Int
) : BaseVerificationFragment(fragmentLayoutId),
    PhotoCameraRationaleListener {

    /**
     * Delay after which the timer sets TimeLimitReached; the timer only changes the state and does
     * not stop the recording itself.
     */
    protected abstract val maxDurationMillis: Long
    protected abstract val previewView: PreviewView
    /**
     * Set only inside bindCaptureUseCase, so starting a recording before binding has reached that
     * point throws.
     */
    private lateinit var videoCapture: VideoCapture<Recorder>
    private var recording: Recording? = null
    /**
     * Null or a Finalize event means no recording is in progress; startRecording and stopRecording
     * both use this as their guard.
     */
    private var lastEvent: VideoRecordEvent? = null
    protected val stateFlow: StateFlow<ViewState>
        get() = state

    /**
     * Lazy because requireContext only works once the fragment is attached; the recording listener
     * runs on this executor, so it runs on the main thread.
     */
    private val mainThreadExecutor by lazy { ContextCompat.getMainExecutor(requireContext()) }
    protected open val qualityPreference = VideoQualityPreference.LOW_TO_HIGH
    private val mutableState = MutableStateFlow<ViewState>(ViewState.Idle)
    private val state: StateFlow<ViewState> = mutableState
    /**
     * Ordered from lowest to highest quality; qualityOrder walks this list in one direction or the
     * other.
     */
    private val qualities = listOf(Quality.SD, Quality.HD, Quality.FHD, Quality.UHD)
    private val defaultQuality: Quality
        get() = when (qualityPreference) {
            VideoQualityPreference.LOW_TO_HIGH -> Quality.LOWEST
            VideoQualityPreference.HIGH_TO_LOW -> Quality.HIGHEST
        }
    /**
     * For example, if the camera supports only HD and FHD, LOW_TO_HIGH picks HD and HIGH_TO_LOW
     * picks FHD.
     */
    private val qualityOrder
        get() = when (qualityPreference) {
            VideoQualityPreference.LOW_TO_HIGH -> qualities
            VideoQualityPreference.HIGH_TO_LOW -> qualities.reversed()
        }
    /**
     * Cleared in onPause and fetched again on each bind.
     */
    var cameraProvider: ProcessCameraProvider? = null

    protected abstract var cameraFacing: Int
    private var timerJob: Job? = null

    enum class VideoQualityPreference {
        LOW_TO_HIGH,
        HIGH_TO_LOW
    }

    companion object


    /**
     * Registered as a property initializer, so registration happens while the fragment is created,
     * as the Activity Result API requires.
     */
    private val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()) { onPermissionsResult(it) }


    private var pendingAwait: Deferred<Unit>? = null

    /**
     * Finalize with ERROR_NO_VALID_DATA publishes nothing, so the state stays as it was, but the
     * timer is cancelled for every Finalize.
     */
    private val recordingListener = Consumer<VideoRecordEvent> { event ->
        // status updates are not kept as the last event
        if (event !is VideoRecordEvent.Status) {
            lastEvent = event
        }
        when (event) {
            is VideoRecordEvent.Finalize -> {
                if (event.error != VideoRecordEvent.Finalize.ERROR_NO_VALID_DATA) {
                    mutableState.value = ViewState.Recorded(event)
                }
                cancelTimer()
            }
        }
    }

    /**
     * A call while a recording is active is ignored, so a second tap cannot start a second
     * recording.
     */
    fun startRecording(fileName: String) {
        if (lastEvent == null || lastEvent is VideoRecordEvent.Finalize) {
            beginRecording(fileName)
        }
    }

    @SuppressLint("MissingPermission")
    private fun beginRecording(fileName: String) {
        // For example, fileName "clip" gives "<data dir>/clip.mp4".
        val filePath = "${AppFileManager.getOrCreateDataDir(requireContext())}/$fileName.mp4"
        val outputOptions = FileOutputOptions.Builder(File(filePath)).build()

        // Any earlier handle is stopped before this reference is replaced, so it is not left
        // running.
        recording?.stop()
        recording =
            videoCapture.output
                .prepareRecording(requireActivity(), outputOptions)
                .apply {
                    // Audio needs RECORD_AUDIO, which checkPermissionAndOpenCamera requests only
                    // when isAudioEnabled is set; this is also why the lint check is suppressed.
                    if (isAudioEnabled) withAudioEnabled()
                }
                .start(mainThreadExecutor, recordingListener)

        // A new timer starts with each recording and is cancelled when that recording finalizes.
        setUpTimer()
        mutableState.value = ViewState.Recording
        Logger.info("Recording started")
    }

    /**
     * Binds in two passes. The first binds the camera with no use cases only to read which
     * qualities it supports. The second unbinds that and binds preview and video capture to the
     * view lifecycle.
     */
    private fun bindCaptureUseCase() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The provider future's get() blocks, so it runs on the IO dispatcher; the rest of the
            // coroutine continues on the main thread.
            cameraProvider = withContext(Dispatchers.IO) { ProcessCameraProvider.getInstance(requireContext()).get() }
            val cameraId = cameraProvider?.let { provider ->
                getCameraId(provider, cameraFacing)
            }

            // A null id or -1 is treated as no camera for cameraFacing.
            if (cameraId == null || cameraId == -1) {
                cameraProvider?.unbindAll()
                // Left as the state, so observers show the hardware error.
                mutableState.value = ViewState.Unavailable
            } else {
                val cameraSelector = CameraSelector.Builder().requireLensFacing(cameraId).build()
                val cameraProvider = this@VideoCameraFragment.cameraProvider
                val quality = try {
                    cameraProvider?.unbindAll()
                    // This binding to the activity exists only to get cameraInfo; it is released
                    // before the real binding.
                    val camera = cameraProvider?.bindToLifecycle(
                        requireActivity(),
                        cameraSelector
                    ) ?: throw IllegalStateException("Camera provider must not be null")

                    val supportedQualities =
                        QualitySelector.getSupportedQualities(camera.cameraInfo)

                    // filter out the unsupported qualities before selecting
                    val maybeDesiredUpperQuality = qualityOrder.find {
                        it in supportedQualities
                    }
                    if (maybeDesiredUpperQuality != null) {
                        maybeDesiredUpperQuality
                    } else {
                        // none of the listed qualities is supported, fall back to the default one
                        defaultQuality
                    }
                } catch (exception: Exception) {
                    Logger.error(
                        "Use case binding failed: ${exception.message}"
                    )
                    // Binding again would fail again; observers show the hardware error instead.
                    mutableState.value = ViewState.Unavailable
                    return@launch
                }
                // The selector holds a single quality, either a supported one from the list or the
                // LOWEST/HIGHEST fallback.
                val qualitySelector = QualitySelector.from(quality)

                // The preview's aspect ratio follows the chosen quality, so the preview matches
                // the recorded frame shape.
                val previewUseCase = Preview.Builder()
                    .setTargetAspectRatio(getAspectRatio(quality))
                    .build()
                    .apply { setSurfaceProvider(previewView.surfaceProvider) }

                val recorder =
                    Recorder.Builder()
                        .setQualitySelector(qualitySelector)
                        .build()

                videoCapture = VideoCapture.withOutput(recorder)

                // Bound to this screen's view, so the camera closes with it.
                try {
                    // Clears the probe binding from the first pass before binding the real use
                    // cases.
                    this@VideoCameraFragment.cameraProvider?.unbindAll()
                    val provider = this@VideoCameraFragment.cameraProvider
                    val camera = provider?.bindToLifecycle(
                        viewLifecycleOwner,
                        cameraSelector,
                        videoCapture,
                        previewUseCase
                    )
                    if (camera != null) {
                        mutableState.value = ViewState.Ready
                    } else {
                        throw IllegalStateException("Camera provider must not be null")
                    }
                } catch (exception: Exception) {
                    Logger.error(
                        "Use case binding failed: ${exception.message}"
                    )
                    mutableState.value = ViewState.Unavailable
                }
            }
        }
    }

    /**
     * When nothing was denied, it checks the permissions again on the context before binding. When
     * something was denied, the first permission with no rationale to show counts as permanently
     * denied and ends the handling. Otherwise every denied permission goes to onPermissionDenied.
     * For example, CAMERA denied with the rationale flag false leads only to
     * onPermissionPermanentlyDenied(CAMERA).
     */
    private fun onPermissionsResult(permissionsStatus: Map<String, Boolean>) {
        val deniedPermissions = mutableListOf<String>()
        permissionsStatus.forEach { entry ->
            if (!entry.value) {
                deniedPermissions.add(entry.key)
            }
        }

        if (deniedPermissions.isEmpty()) {
            if ((requireContext().hasCameraPermission() && !isAudioEnabled)
                || requireContext().hasAudioPermission()
            ) {
                bindCaptureUseCase()
            }
            return
        }

        for (permission in deniedPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    permission
                )
            ) {
                onPermissionPermanentlyDenied(permission)
                return
            }
        }

        onPermissionDenied(*deniedPermissions.toTypedArray())
    }

    /**
     * Requests only the missing permissions and asks for audio only when it is enabled; if nothing
     * is missing, it binds right away.
     */
    override fun checkPermissionAndOpenCamera() {
        val permissionsToRequest = mutableListOf<String>()

        if (!requireContext().hasCameraPermission()) {
            permissionsToRequest.add(Manifest.permission.CAMERA)
        }

        if (isAudioEnabled && !requireContext().hasAudioPermission()) {
            permissionsToRequest.add(Manifest.permission.RECORD_AUDIO)
        }

        if (permissionsToRequest.isEmpty()) {
            bindCaptureUseCase()
        } else {
            permissionLauncher.launch(permissionsToRequest.toTypedArray())
        }
    }

    abstract override fun onPermissionDenied(vararg permission: String)

    abstract override fun onPermissionPermanentlyDenied(permission: String)

    protected abstract val isAudioEnabled: Boolean
    /**
     * A front camera becomes back, and any other value becomes front; the state resets to Idle,
     * and the permission check rebinds with the new facing.
     */
    protected fun switchCamera() {
        cameraFacing =
            if (cameraFacing == CameraSelector.LENS_FACING_FRONT) CameraSelector.LENS_FACING_BACK else CameraSelector.LENS_FACING_FRONT
        mutableState.value = ViewState.Idle

        checkPermissionAndOpenCamera()
    }

    private fun setUpTimer() {
        // Launched in the view lifecycle scope, so the timer is also cancelled when the view is
        // destroyed.
        timerJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(maxDurationMillis)
            mutableState.value = ViewState.TimeLimitReached
        }
    }

    private fun cancelTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    protected fun showReady() {
        mutableState.value = ViewState.Ready
    }

    /**
     * Only stops when there is a handle and the last event is not Finalize. Recorded is published
     * later, from the Finalize event in recordingListener.
     */
    protected fun stopRecording() {
        recording?.let {
            if (lastEvent != null && lastEvent !is VideoRecordEvent.Finalize) {
                recording?.stop()
                recording = null
            }
        }
    }

    /**
     * The default is 150 MiB, which is 157,286,400 bytes. The space is measured on the volume that
     * holds the cache dir. action runs on the main thread only when enough space exists or can be
     * freed; otherwise an out-of-space error screen is pushed.
     */
    protected fun handleFullDiskSpaceOrElse(
        requiredSpace: Long = 150L * 1024 * 1024,
        action: () -> Unit
    ) {
        viewLifecycleOwner.lifecycleScope.launch {
            val hasEnoughSpace = withContext(Dispatchers.IO) {
                val context = requireContext()
                val storageManager =
                    ContextCompat.getSystemService(context.applicationContext, StorageManager::class.java)!!
                val uuid = storageManager.getUuidForPath(context.cacheDir)
                val allocatableBytes = storageManager.getAllocatableBytes(uuid)

                // allocateBytes lets the system clear cached data to reach requiredSpace; an
                // IOException means it could not, so the answer is false.
                if (allocatableBytes < requiredSpace) {
                    try {
                        storageManager.allocateBytes(uuid, requiredSpace)
                        true
                    } catch (e: IOException) {
                        false
                    }
                } else {
                    true
                }
            }

            if (hasEnoughSpace) {
                action.invoke()
            } else {
                navigation.push(
                    BaseErrorFragment.Companion.create(
                        MediaVerificationError.OTHER.toErrorScreenInput(requireContext()).copy(
                            drawableResource = R.drawable.metamap_ic_disk_space,
                            heading = getString(R.string.metamap_label_out_of_space_error_title),
                            subHeading = getString(R.string.metamap_label_out_of_space_error_description),
                        )
                    )
                )
            }
        }
    }

    /**
     * Because onPause unbinds the camera, each resume waits for any pending await and then resets
     * to Idle and binds again through the permission check.
     */
    override fun onResume() {
        super.onResume()
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            pendingAwait?.run {
                pendingAwait!!.await()
                pendingAwait = null
            }

            mutableState.value = ViewState.Idle
            checkPermissionAndOpenCamera()
        }
    }

    override fun onPause() {
        super.onPause()
        // Releases the camera while the fragment is paused; onResume binds it again.
        cameraProvider?.unbindAll()
        cameraProvider = null
    }

    /**
     * Unavailable means binding failed or no camera matched the facing, and observers show the
     * hardware error for it.
     */
    sealed class ViewState {
        object Unavailable : ViewState()
        object Idle : ViewState()
        object TimeLimitReached : ViewState()
        object Ready : ViewState()
        data class Recorded(val event: VideoRecordEvent.Finalize) : ViewState()
        object Recording : ViewState()
    }
}
