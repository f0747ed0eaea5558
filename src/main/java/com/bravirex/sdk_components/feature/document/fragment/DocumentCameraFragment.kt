/*
 * Runs the camera screen for photographing one page of a document. It shows a live preview, a
 * guide overlay and a label naming the document, side and region. Photos come from the shutter
 * button, from DocumentSmartProcessor's automatic trigger (when smart capture is enabled), from
 * the system camera launcher, or from the gallery picker, which also accepts PDFs. Every
 * successful result is decoded into a scaled bitmap, written as a quality-100 JPEG at a path from
 * getJpegPath, and passed to DocumentPreviewFragment inside a DocPageStep. The page and group come
 * from the arguments bundle built by newInstance, and the shared smartProcessor is released in
 * onDestroyView.
 */
package com.bravirex.sdk_components.feature.document.fragment

import analytics.AnalyticsTracker
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCaptureException
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.DrawableIds
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.MetamapStringIds
import com.bravirex.metamap_sdk.databinding.MetamapFragmentDocumentCameraBinding
import com.bravirex.sdk_components.common.models.clean.CustomDoc
import com.bravirex.sdk_components.common.models.clean.DocPage
import com.bravirex.sdk_components.common.models.clean.DrivingLicense
import com.bravirex.sdk_components.common.models.clean.MediaSource
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.NationalId
import com.bravirex.sdk_components.common.models.clean.Passport
import com.bravirex.sdk_components.common.models.clean.ProofOfResidency
import com.bravirex.sdk_components.core.utils.copyContentToCache
import com.bravirex.sdk_components.core.utils.hideProgress
import com.bravirex.sdk_components.core.utils.pickImage
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.camera.PhotoCameraFragment
import com.bravirex.sdk_components.featue_common.ui.camera.smart_capture.DocumentSmartProcessor
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.featue_common.ui.permission_denial.PermissionDenialInfoFragment
import com.bravirex.sdk_components.feature_data.document.domain.model.DocPageStep
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import config.CameraConfig
import flow.Destination
import documents.isBrazilianDrivingLicense
import app.mapping.toErrorScreenInput
import analytics.EventContext
import analytics.UserActionUploadState
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.documenttype.DocumentTypeHelper
import mapping.DocumentUploadParamsMapper
import org.koin.android.ext.android.inject
import picker.CameraScreenCallbacks
import media.ImageResult
import picker.MediaCaptureHost
import media.MimeTypedGetContent
import media.PdfCheckResult
import media.decodeScaledBitmap
import picker.getDefaultMaxDimension
import media.getJpegPath
import media.getMaxDimension
import media.isPdf
import media.renderPdfToImage
import media.setDebouncedClickListener
import screens.ErrorScreenInputFactory
import upload.MediaObtainedState
import app.analytics.document.DocumentUploadEvent

internal class DocumentCameraFragment :
    PhotoCameraFragment(R.layout.metamap_fragment_document_camera), MediaCaptureHost, CameraScreenCallbacks {

    override val screenName: String = "documentCamera"

    /**
     * The double-bang means the fragment must carry ARG_DOC_PAGE in its arguments, as newInstance
     * provides; otherwise the first access throws. It is lazy, so the bundle is read only when
     * first used, after the fragment has its arguments.
     */
    private val docPage by lazy {
        requireArguments().getParcelable<DocPage<*>>(ARG_DOC_PAGE)!!
    }

    private val document by lazy { docPage.document }

    /**
     * getInt yields 0 when the key is absent, so a bundle not built by newInstance silently gives
     * group 0.
     */
    private val docGroup by lazy { requireArguments().getInt(ARG_DOC_GROUP) }

    /**
     * Starts at the back lens and is overwritten by onCameraIdFound with the id the base class
     * reports; getLensFacing returns whatever is current.
     */
    private var lensFacing = CameraSelector.LENS_FACING_BACK

    private val binding by ViewBindingDelegate { fragment: Fragment ->
        MetamapFragmentDocumentCameraBinding.bind(fragment.requireView())
    }
    private val smartProcessor: DocumentSmartProcessor by inject()
    private val cameraConfig: CameraConfig by inject()

    override fun onCameraIdFound(cameraId: Int) {
        lensFacing = cameraId
    }

    companion object {
        private const val ARG_DOC_PAGE = "ARG_DOC_PAGE"
        private const val ARG_DOC_GROUP = "ARG_DOC_GROUP"

        fun newInstance(docPage: DocPage<*>, group: Int) = Destination(
            R.id.toDocumentCamera,
            Bundle().apply {
                putParcelable(ARG_DOC_PAGE, docPage)
                putInt(ARG_DOC_GROUP, group)
            }
        )
    }

    /**
     * Both the shutter button and the smart processor's take-picture callback call this override,
     * so every capture marks the processor as in cooldown before the base class starts capturing.
     */
    override fun takePhoto() {
        smartProcessor.isInCooldown = true
        super.takePhoto()
    }

    private fun setUpListeners() {
        binding.captureImageButton.setOnClickListener {
            onCaptureClicked()
        }
    }

    private fun setUpGalleryButton() {
        // When the flow forbids gallery uploads the button is removed from layout entirely;
        // otherwise each debounced tap is tracked and then opens the picker handled by
        // itemPickResultLauncher.
        if (verificationFlow.denyUploadsFromMobileGallery) {
            binding.ivActionOpenGallery.visibility = View.GONE
        } else {
            binding.ivActionOpenGallery.visibility = View.VISIBLE
            binding.ivActionOpenGallery.setDebouncedClickListener {
                AnalyticsTracker.track(
                    UserActionUploadState(EventContext(), screenName, "pickFromGalleryButton")
                )
                pickImage()
            }
        }
    }

    private fun updateDocumentLabel() {
        // The side prefix applies only to NationalId, DrivingLicense and CustomDoc that require a
        // region and are not Brazilian driving licenses. For example, a front-side national id
        // that requires a region yields the front-side string, then " : ", then the title; every
        // other case falls back to the bare title.
        val docNameLabel = DocumentTypeHelper.getDocumentTitle(requireContext(), document).run {
            when (document) {
                is NationalId, is DrivingLicense, is CustomDoc -> {
                    val sideLabelId = if (document.requiresRegion && !document.isBrazilianDrivingLicense()) {
                        if (docPage.isFrontSide) {
                            MetamapStringIds.metamap_label_front_side
                        } else {
                            MetamapStringIds.metamap_label_back_side
                        }
                    } else {
                        null
                    }
                    sideLabelId
                }
                else -> null
            }?.let { "${getString(it)} : ${this}" } ?: this
        }

        // A blank or null region shows just the country name, or an empty string when there is no
        // country. A non-blank region shows "country, region" and requires country to be non-null.
        val regionCountryLabel = when (document.region.isNullOrBlank()) {
            true -> document.country?.name ?: ""
            false -> "${document.country!!.name}, ${document.region}"
        }

        // The label is always two lines, so the second line may be empty when neither country nor
        // region is known.
        binding.infoText.text = "$docNameLabel\n$regionCountryLabel"
    }

    /**
     * Brazilian driving licenses use their own overlay, visible only when smart capture is off,
     * and hide the generic frame. Every other type uses frontOverlay, which shows only the preview
     * image under smart capture. The picture is chosen by type and side; any type outside the
     * handled ones throws IllegalArgumentException.
     */
    private fun setUpOverlay() {
        val smartCaptureEnabled = cameraConfig.isSmartCaptureEnabled
        if (document.isBrazilianDrivingLicense()) {
            binding.dcoOverlayBrazilianDL.isVisible = !smartCaptureEnabled
            binding.frontOverlay.visibility = View.INVISIBLE
            binding.dcoOverlayBrazilianDL.documentPreviewImage =
                ContextCompat.getDrawable(requireContext(), DrawableIds.metamap_ic_dl_br_camera)
        } else {
            binding.dcoOverlayBrazilianDL.visibility = View.INVISIBLE
            binding.frontOverlay.showOnlyPreviewImage = smartCaptureEnabled
            val previewRes = when (document) {
                is DrivingLicense, is NationalId, is CustomDoc -> {
                    if (docPage.isFrontSide) {
                        DrawableIds.metamap_ic_dl_camera
                    } else {
                        DrawableIds.metamap_ic_dl_camera_back
                    }
                }

                is Passport -> DrawableIds.metamap_ic_passport_camera
                is ProofOfResidency -> DrawableIds.metamap_ic_por_camera
                else -> throw IllegalArgumentException("Unhandled document")
            }
            binding.frontOverlay.documentPreviewImage =
                ContextCompat.getDrawable(requireContext(), previewRes)

            // The preview hint is only shown for a short while
            viewLifecycleOwner.lifecycleScope.launch {
                // 3000 ms after setup the hint image is cleared.
                delay(3000)
                binding.frontOverlay.documentPreviewImage = null
            }
        }
    }

    private fun onCaptureClicked() {
        // Disabling blocks repeated taps while a capture is in progress; onCaptureError turns it
        // back on, and a successful capture navigates away.
        binding.captureImageButton.isEnabled = false
        AnalyticsTracker.track(
            UserActionUploadState(EventContext(), screenName, "capturePhotoButton")
        )
        takePhoto()
    }

    /**
     * Runs from onViewCreated, so binding can already resolve the view here.
     */
    private fun initViews() {
        setUpListeners()
        updateDocumentLabel()
        setUpOverlay()
        setUpGalleryButton()
    }

    override fun getPreviewView(): PreviewView = binding.pvPreviewView

    override fun getLensFacing(): Int = lensFacing

    override fun configureToolbar(toolbar: MetamapToolbar) {
        toolbar.setTheme(MetamapToolbar.Theme.NONE)
    }

    override fun initPoweredByView(poweredBy: View, isVisible: Boolean) {
        poweredBy.visibility = View.GONE
    }

    /**
     * The processor is released before the base class tears down the view.
     */
    override fun onDestroyView() {
        smartProcessor.release()
        super.onDestroyView()
    }

    override fun onPermissionDenied(vararg permission: String) {
        onPermissionRationaleShown()
    }

    override fun onPermissionPermanentlyDenied(permission: String) {
        // Permanent denial leaves this screen for an information screen about the named
        // permission.
        navigation.navigate(PermissionDenialInfoFragment.newInstance(permission))
    }

    /**
     * Runs only when the system camera reports success and latestTmpUri is set. It decodes the
     * file at getJpegPath("temp") rather than reading the uri, scaling to the document's default
     * maximum dimension. A decode failure leads to the generic error screen.
     */
    override val takePhotoResultLauncher: ActivityResultLauncher<Uri> = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { isSuccess ->
        if (isSuccess && latestTmpUri != null) {
            // The result can arrive after the fragment is detached, in which case it is dropped.
            val context = context ?: return@registerForActivityResult
            when (val result = decodeScaledBitmap(context.getJpegPath("temp"), getDefaultMaxDimension(document.id))) {
                is ImageResult.Success -> {
                    // The re-encoded JPEG goes to a new path and serves as both preview and upload
                    // file.
                    val jpegPathToSave = context.getJpegPath()

                    FileOutputStream(jpegPathToSave).use { stream ->
                        result.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                    }
                    AnalyticsTracker.track(
                        DocumentUploadEvent(
                            uploadState = MediaObtainedState(source = MediaSource.NATIVE_CAMERA.id),
                            params = DocumentUploadParamsMapper.create(docPage)
                        )
                    )
                    navigation.navigate(
                        DocumentPreviewFragment.newInstance(
                            DocPageStep(
                                docPage = docPage,
                                group = docGroup,
                                previewPath = jpegPathToSave,
                                filePath = jpegPathToSave
                            )
                        )
                    )
                }
                else -> {
                    navigation.navigate(
                        BaseErrorFragment.create(
                            MediaVerificationError.OTHER.toErrorScreenInput(requireContext())
                        )
                    )
                }
            }
        }
    }

    override var latestTmpUri: Uri? = null

    /**
     * Accepts images and PDFs. The work runs on the IO dispatcher: copy into the cache, render
     * PDFs to an image, decode scaled, write a JPEG, then switch to Main to navigate.
     */
    override val itemPickResultLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        MimeTypedGetContent().apply {
            setMimeTypes(arrayOf("image/*", "application/pdf"))
        }
    ) { uri ->
        if (uri != null) {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                // If copying the content fails, the pick is abandoned without any message.
                val pickedFile = copyContentToCache(uri) ?: return@launch
                val context = context ?: return@launch
                val pdfCheckResult =
                    context.renderPdfToImage(pickedFile, getMaxDimension(document.id, pickedFile.isPdf()))
                // When showErrorIfFailure reports a failure, the coroutine stops here; the same
                // check guards the decode below.
                if (showErrorIfFailure(pdfCheckResult)) return@launch
                // For a PDF the preview is the rendered page image; for an image it is the cached
                // copy itself.
                val previewPath = if (pdfCheckResult is PdfCheckResult.Success) {
                    pdfCheckResult.pathToPdf
                } else {
                    pickedFile.path
                }
                // The maximum dimension depends on both the document id and whether the picked
                // file is a PDF.
                val result = decodeScaledBitmap(previewPath, getMaxDimension(document.id, pickedFile.isPdf()))
                if (showErrorIfFailure(result)) return@launch
                val jpegPath = context.getJpegPath()
                FileOutputStream(jpegPath).use { stream ->
                    (result as ImageResult.Success).bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                }
                // Navigation must run on the main thread, so the coroutine switches back from IO
                // before navigating.
                withContext(Dispatchers.Main) {
                    navigation.navigate(
                        DocumentPreviewFragment.newInstance(
                            DocPageStep(
                                docPage = docPage,
                                group = docGroup,
                                previewPath = previewPath,
                                filePath = jpegPath
                            )
                        )
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * The preview is never mirrored horizontally.
     */
    override fun isReversedHorizontal() = false

    override fun onNoCameraAvailable() {
        navigation.navigate(
            BaseErrorFragment.create(
                ErrorScreenInputFactory.build(
                    title = getString(MetamapStringIds.metamap_hardware_error_heading),
                    description = getString(MetamapStringIds.metamap_hardware_error_desc),
                    buttonText = getString(MetamapStringIds.metamap_label_retry)
                )
            )
        )
    }

    override fun onCaptureError(exc: ImageCaptureException) {
        // A capture error can arrive after the view is gone, so binding is touched only while a
        // view exists.
        if (view != null) {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                binding.captureImageButton.isEnabled = true
            }
            hideProgress()
        }
    }

    override fun onImageSaved(file: File) {
        // Starts the processor's cooldown as soon as the file exists, whether the capture was
        // manual or automatic.
        smartProcessor.startCooldown()

        if (view != null) {
            // Clears the detected corners from the scan view before processing begins.
            binding.documentScanView.scheduleReset()
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                val context = context ?: return@launch
                when (val result = decodeScaledBitmap(
                    file.absolutePath, getMaxDimension(document.id, file.isPdf())
                )) {
                    is ImageResult.Success -> {
                        val jpegPath = context.getJpegPath()

                        var bitmapPreview: Bitmap? = result.bitmap
                        // When the processor took the picture, the bitmap is cropped to the
                        // detected document; the crop may be null, and then no JPEG is written.
                        if (smartProcessor.isPictureTaken) {
                            bitmapPreview = smartProcessor.cropDocument(result.bitmap)
                        }
                        bitmapPreview?.let { preview ->
                            FileOutputStream(jpegPath).use { stream ->
                                preview.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                            }
                        }
                        // The preview path is the cropped JPEG for smart captures and the raw
                        // captured file otherwise; the upload file is always jpegPath.
                        val originalPath = if (smartProcessor.isPictureTaken) {
                            jpegPath
                        } else {
                            file.absolutePath
                        }
                        // The positional arguments follow docPage, group, previewPath, filePath,
                        // matching the named calls elsewhere in this fragment.
                        val docPageStep = DocPageStep(docPage, docGroup, originalPath, jpegPath)
                        withContext(Dispatchers.Main) {
                            AnalyticsTracker.track(
                                DocumentUploadEvent(
                                    uploadState = MediaObtainedState(source = MediaSource.NATIVE_CAMERA.id),
                                    params = DocumentUploadParamsMapper.create(docPage)
                                )
                            )
                            // The extra true argument is passed only on this in-app capture path.
                            navigation.navigate(
                                DocumentPreviewFragment.newInstance(docPageStep, true)
                            )
                        }
                    }
                    else -> {
                        withContext(Dispatchers.Main) {
                            navigation.navigate(
                                BaseErrorFragment.create(
                                    MediaVerificationError.OTHER.toErrorScreenInput(requireContext())
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onBindingError(exc: Exception) {
        hideProgress()
    }

    override fun onCameraBound(cameraSelector: CameraSelector) {
        // Without smart capture, only the base class's use cases stay bound and capture is manual.
        if (!cameraConfig.isSmartCaptureEnabled) {
            return
        }

        // The analyzer is sized to the on-screen scan view, which lets the detected corners be
        // mapped onto that overlay.
        val documentAnalyzer = smartProcessor.createDocumentAnalysis(
            binding.documentScanView.width,
            binding.documentScanView.height
        )

        // Binds the analysis use case to this fragment's lifecycle alongside whatever the base
        // class already bound; nothing happens if the provider is null.
        cameraProvider?.bindToLifecycle(
            this,
            cameraSelector,
            documentAnalyzer
        )
        // An explicit non-detection resets the corners and cancels the capture timer. A detection
        // starts the timer if it is not already running and redraws the corners, scaled from the
        // analysed image size. A null result only resets the corners.
        smartProcessor.setDocumentDetectionBody { detectionResult ->
            if (detectionResult?.isDetected == false) {
                binding.documentScanView.scheduleReset()
                smartProcessor.cancelTimer()
            } else if (detectionResult != null) {
                if (!smartProcessor.isDetectionTimerActive) {
                    smartProcessor.startTimer()
                }
                binding.documentScanView.updateCorners(
                    detectionResult.imageWidth.toFloat(), detectionResult.imageHeight.toFloat(), detectionResult.points
                )
            } else {
                binding.documentScanView.scheduleReset()
            }
        }
        // Automatic capture goes through the same takePhoto override as the shutter button, so it
        // sets the cooldown too.
        smartProcessor.setTakePictureBody {
            takePhoto()
        }
    }
}
