/*
 * Shows the hint screen for one page of an identity document and offers three ways on: take a
 * photo, pick a file from the gallery, or skip. Taking a photo opens the camera screen. A picked
 * file goes through this path on the IO dispatcher: it is copied to the cache, passed through PDF
 * rendering, decoded to a scaled bitmap and written as a JPEG, then the preview screen opens on
 * the main thread. The screen's views are bound only when DocSkipVm's state flow emits Idle;
 * Loading, Success and Error drive the progress view, onward navigation and an error toast.
 * Arguments are written by destination() and read lazily.
 */
package com.bravirex.sdk_components.feature.document.doc_hint

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import coil.ImageLoader
import coil.imageLoader
import coil.request.ImageRequest
import coil.target.Target
import com.bravirex.metamap_sdk.DrawableIds
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.MetamapStringIds
import com.bravirex.metamap_sdk.databinding.MetamapFragmentDocumentHintBinding
import com.bravirex.sdk_components.common.models.clean.CustomDoc
import com.bravirex.sdk_components.common.models.clean.DocPage
import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.common.models.clean.DrivingLicense
import com.bravirex.sdk_components.common.models.clean.MediaSource
import com.bravirex.sdk_components.common.models.clean.NationalId
import com.bravirex.sdk_components.common.models.clean.Passport
import com.bravirex.sdk_components.common.models.clean.ProofOfResidency
import com.bravirex.sdk_components.core.utils.copyContentToCache
import com.bravirex.sdk_components.core.utils.pickImage
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.common.ExitFragment
import com.bravirex.sdk_components.feature.document.fragment.DocumentCameraFragment
import com.bravirex.sdk_components.feature.document.fragment.DocumentPreviewFragment
import com.bravirex.sdk_components.feature.document.fragment.SelectPorTypeFragment
import com.bravirex.sdk_components.feature_data.document.domain.model.DocPageStep
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.bravirex.sdk_components.widget.MetamapIconButton
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import media.ImageResult
import media.ItemPickHost
import media.MimeTypedGetContent
import media.PdfCheckResult
import media.decodeScaledBitmap
import media.getJpegPath
import media.getMaxDimension
import media.isPdf
import media.loadResource
import media.renderPdfToImage
import media.setDebouncedClickListener
import upload.MediaObtainedState
import upload.UploadStarted
import analytics.EventContext
import analytics.UserActionUploadState
import app.analytics.document.DocumentUploadEvent
import analytics.AnalyticsTracker
import mapping.DocumentUploadParamsMapper
import app.documenttype.DocumentTypeHelper
import documents.isBrazilianDrivingLicense
import flow.Destination
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.FileOutputStream

/**
 * Implements ItemPickHost by exposing its own registered launcher, so gallery picks come back to
 * handleItemPicked.
 */
internal class DocumentHintFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_document_hint), ItemPickHost {
    /**
     * Non-null asserted, so the fragment throws on first access if it was built without
     * destination() setting ARG_DOC_PAGE.
     */
    private val docPage by lazy {
        requireArguments().getParcelable<DocPage<*>>(ARG_DOC_PAGE)!!
    }

    /**
     * Bundle.getInt falls back to 0 and getBoolean to false when a key is absent.
     */
    private val documentGroup by lazy { requireArguments().getInt(ARG_DOCUMENT_GROUP) }
    private val skippable by lazy { requireArguments().getBoolean(ARG_SKIPPABLE) }

    /**
     * Binds the existing view through requireView(), so binding may only be used while the
     * fragment has a view.
     */
    private val binding by ViewBindingDelegate { fragment: Fragment ->
        MetamapFragmentDocumentHintBinding.bind(fragment.requireView())
    }

    private val skipViewModel: DocSkipVm by viewModel()

    override val screenName get() = "documentHint"

    /**
     * The back arrow shows only on the front side; on the back side, back presses are handled by
     * the callback in setListeners, which opens the exit screen.
     */
    override fun configureToolbar(toolbar: MetamapToolbar) {
        super.configureToolbar(toolbar)
        toolbar.setBackImageVisible(docPage.isFrontSide)
    }

    /**
     * Kept as a field so onCreate can narrow its MIME types before any launch.
     */
    private val pickerContract = MimeTypedGetContent()
    /**
     * Registered in a field initializer because Activity Result launchers must be registered
     * before the fragment is started.
     */
    private val itemPickLauncher = registerForActivityResult(pickerContract) { uri -> handleItemPicked(uri) }

    override val itemPickResultLauncher: ActivityResultLauncher<String> get() = itemPickLauncher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tracks UploadStarted only on first creation, so recreating the fragment does not log it
        // again.
        if (savedInstanceState == null) {
            AnalyticsTracker.track(DocumentUploadEvent(UploadStarted(), documentGroup))
        }

        val document: Document = docPage.document
        // PDF-only custom documents restrict the picker to PDFs; all other documents accept images
        // or PDFs.
        if (document is CustomDoc && document.isPdfOnly) {
            pickerContract.setMimeTypes(arrayOf("application/pdf"))
        } else {
            pickerContract.setMimeTypes(arrayOf("image/*", "application/pdf"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
        observeState()
    }

    /**
     * A null uri, meaning nothing was picked, or a fragment detached from its context, ends the
     * call without effect.
     */
    private fun handleItemPicked(uri: Uri?) {
        val context = context ?: return
        if (uri != null) {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                // If copying to the cache fails, the coroutine ends silently with no error shown.
                val imageFile = this@DocumentHintFragment.copyContentToCache(uri) ?: return@launch
                val pathToFile = imageFile.path
                val isPdf = imageFile.isPdf()
                // Every picked file, image or PDF, goes through this call; isPdf only changes the
                // maximum dimension.
                val renderResult = context.renderPdfToImage(
                    imageFile,
                    maxDimension = getMaxDimension(docPage.document.id, isPdf)
                )
                // Stops here whenever showErrorIfFailure returns true for the render result.
                if (showErrorIfFailure(renderResult)) return@launch

                // On Success the path from the render result is decoded; any other non-failure
                // result keeps the cached copy's path.
                val targetPath = when (renderResult) {
                    is PdfCheckResult.Success -> renderResult.pathToPdf
                    else -> pathToFile
                }
                val decodeResult = decodeScaledBitmap(
                    pathToFile = targetPath,
                    maxDimension = getMaxDimension(docPage.document.id, isPdf),
                )
                // After this check the code treats the decode result as ImageResult.Success; the
                // cast below throws for any other non-failure type.
                if (showErrorIfFailure(decodeResult)) return@launch

                // Re-encodes the decoded bitmap as a JPEG at quality 100.
                val jpegPath = context.getJpegPath()
                FileOutputStream(jpegPath).use { stream ->
                    (decodeResult as ImageResult.Success).bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        100,
                        stream,
                    )
                }

                // The toast and navigation need the main thread.
                withContext(Dispatchers.Main) {
                    val document = docPage.document

                    // For PDF-only documents the cached file's extension is checked against
                    // exactly "pdf", so "PDF" in upper case also produces the error toast.
                    if (document is CustomDoc && document.isPdfOnly) {
                        if (imageFile.extension != "pdf") {
                            Toast.makeText(
                                context, getString(MetamapStringIds.metamap_error_message_wrong_multi_custom_doc_file_format),
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            AnalyticsTracker.track(
                                DocumentUploadEvent(
                                    MediaObtainedState(MediaSource.GALLERY.id),
                                    params = DocumentUploadParamsMapper.create(docPage)
                                )
                            )
                            // This branch passes the cached original as the last DocPageStep
                            // argument instead of jpegPath, so the JPEG written above is not
                            // handed on here.
                            navigation.navigate(
                                DocumentPreviewFragment.newInstance(
                                    DocPageStep(
                                        docPage, documentGroup, targetPath, pathToFile
                                    )
                                )
                            )
                        }
                    } else {
                        AnalyticsTracker.track(
                            DocumentUploadEvent(
                                MediaObtainedState(MediaSource.GALLERY.id),
                                params = DocumentUploadParamsMapper.create(docPage)
                            )
                        )
                        // For all other documents the preview gets the render or original path
                        // plus the freshly written JPEG.
                        navigation.navigate(
                            DocumentPreviewFragment.newInstance(
                                DocPageStep(
                                    docPage, documentGroup, targetPath, jpegPath
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * With a region set, three views are used: the middle one shows the current side and the side
     * view shows the other side. Front: middle gets the national ID front, and the end view gets
     * imageRes. Back: middle gets imageRes, and the start view gets the national ID front. Without
     * a region, the single image shows the national ID front on the front side and imageRes on the
     * back, whatever the document type.
     */
    private fun updateDocumentImages(isRegionSet: Boolean, @DrawableRes imageRes: Int) {
        var res = imageRes
        val imageView: ImageView

        if (isRegionSet) {
            binding.ivDocumentImage.isVisible = false
            binding.ivTwoSidedDocumentMiddleImage.isVisible = true

            binding.ivTwoSidedDocumentStartImage.isVisible = !docPage.isFrontSide
            binding.ivTwoSidedDocumentEndImage.isVisible = docPage.isFrontSide

            if (docPage.isFrontSide) {
                binding.ivTwoSidedDocumentMiddleImage.loadResource(res = DrawableIds.metamap_ic_national_id_front)
                imageView = binding.ivTwoSidedDocumentEndImage
            } else {
                binding.ivTwoSidedDocumentMiddleImage.loadResource(res = res)
                imageView = binding.ivTwoSidedDocumentStartImage
                res = DrawableIds.metamap_ic_national_id_front
            }
        } else {
            res = if (docPage.isFrontSide) DrawableIds.metamap_ic_national_id_front else res
            imageView = binding.ivDocumentImage
        }
        imageView.loadResource(res)
    }

    /**
     * Coil target that shows the loaded drawable and hides photoProgress on success. onError and
     * onStart do nothing, so after a failed load the spinner stays visible.
     */
    class PreviewImageTarget(
        private val view: ImageView, private val fragment: DocumentHintFragment
    ) : Target {
        override fun onError(error: Drawable?) {}

        override fun onStart(placeholder: Drawable?) {}

        override fun onSuccess(result: Drawable) {
            view.setImageDrawable(result)
            fragment.binding.photoProgress.isInvisible = true
        }
    }

    /**
     * Skipping a CustomDoc calls the view model straight away; every other document type first
     * asks for confirmation in showSkipDialog.
     */
    private fun setListeners() {
        binding.btnActionPrimary.setDebouncedClickListener {
            AnalyticsTracker.track(UserActionUploadState(EventContext(), screenName, "capturePhotoButton"))
            navigation.navigate(
                DocumentCameraFragment.newInstance(
                    docPage,
                    documentGroup
                )
            )
        }
        binding.utvSkip.setDebouncedClickListener {
            if (docPage.document is CustomDoc) {
                skipViewModel.skip(docPage.document.id, documentGroup)
            } else {
                showSkipDialog()
            }
        }

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed. On
        // the back side, back opens ExitFragment; on the front side it defers to the base class's
        // backPressedCallback.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!docPage.isFrontSide) {
                        navigation.navigate(ExitFragment.newInstance())
                    } else {
                        backPressedCallback.handleOnBackPressed()
                    }
                }
            })
    }

    /**
     * Collecting in the view lifecycle scope stops the collection when the view is destroyed, so
     * StateCollector never touches a missing binding.
     */
    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            skipViewModel.state.collect(StateCollector(this@DocumentHintFragment))
        }
    }

    /**
     * Runs on every Idle emission, so it must restore everything showProgress changes: primary
     * button, upload progress and, through the visibility settings below, the gallery and skip
     * buttons. descDocumentHint is only ever shown here, never hidden.
     */
    private fun bindDocument() {
        binding.btnActionPrimary.isVisible = true
        binding.uploadProgress.isVisible = false
        binding.btnActionPrimary.text = requireContext().getString(
            MetamapStringIds.metamap_label_take_photo
        )

        // The gallery button and its click listener exist only when the flow allows uploads from
        // the device gallery.
        if (verificationFlow.denyUploadsFromMobileGallery) {
            binding.btnActionSecondary.isVisible = false
        } else {
            binding.btnActionSecondary.isVisible = true
            binding.btnActionSecondary.setDebouncedClickListener {
                AnalyticsTracker.track(UserActionUploadState(EventContext(), screenName, "pickFromGalleryButton"))
                pickImage()
            }
        }

        val document = docPage.document

        val country = document.country?.name
        val region = document.region

        // No country gives an empty hint. A country with a blank region gives just its name, and
        // with region "CA" gives "<name>, CA".
        val hintString = if (document.country == null) "" else {
            if (region.isNullOrBlank()) {
                "%s".format(country)
            } else {
                "%s, %s".format(country, region)
            }
        }
        binding.titleCountryHint.text = hintString

        binding.titleDocumentHint.text = DocumentTypeHelper.getDocumentTitle(requireContext(), document)

        if (document is CustomDoc && document.description.isNotEmpty()) {
            binding.descDocumentHint.isVisible = true
            binding.descDocumentHint.text = document.description
        }

        // Brazilian driving licences never count as region-set even when a region is required, so
        // they get no side label and a single image.
        val isRegionSet = document.requiresRegion && !document.isBrazilianDrivingLicense()

        if (isRegionSet) {
            binding.docSide.text = if (docPage.isFrontSide) {
                requireContext().getString(MetamapStringIds.metamap_label_front_side)
            } else {
                requireContext().getString(MetamapStringIds.metamap_label_back_side)
            }
        }

        // Every type without a branch throws, including ProofOfResidency, which destination()
        // sends to SelectPorTypeFragment instead.
        when (document) {
            is Passport -> {
                binding.btnActionSecondary.text = requireContext().getString(
                    MetamapStringIds.metamap_label_attach_file
                )
                binding.btnActionSecondary.setIconResource(
                    DrawableIds.metamap_ic_attachfileicon
                )
                binding.ivDocumentImage.loadResource(DrawableIds.metamap_ic_passport)
            }

            is NationalId -> {
                binding.btnActionSecondary.setIconResource(DrawableIds.metamap_ic_gallery)
                binding.btnActionSecondary.text = requireContext().getString(
                    MetamapStringIds.metamap_label_gallery
                )
                updateDocumentImages(isRegionSet, DrawableIds.metamap_ic_national_id_back)
            }

            is DrivingLicense -> {
                binding.btnActionSecondary.text = requireContext().getString(
                    MetamapStringIds.metamap_label_gallery
                )
                binding.btnActionSecondary.setIconResource(DrawableIds.metamap_ic_gallery)
                // Brazilian licences show one fixed image for both sides.
                if (docPage.document.isBrazilianDrivingLicense()) {
                    binding.ivDocumentImage.setImageResource(DrawableIds.metamap_ic_br_driving_licence)
                } else {
                    updateDocumentImages(isRegionSet, DrawableIds.metamap_ic_driving_license_back)
                }
            }

            is CustomDoc -> {
                // PDF-only documents cannot be photographed, so the camera button is hidden and
                // only the file picker remains.
                if (document.isPdfOnly) {
                    binding.btnActionPrimary.isVisible = false
                }
                binding.btnActionSecondary.text = requireContext().getString(
                    MetamapStringIds.metamap_label_gallery
                )
                binding.btnActionSecondary.setIconResource(DrawableIds.metamap_ic_gallery)
                // The progress spinner stays up until PreviewImageTarget receives the drawable.
                binding.photoProgress.setVisibility(View.VISIBLE)
                val imageView = binding.ivDocumentImage
                // Index 0 is the front side and 1 the back, so a back page needs at least two
                // entries in images.
                val imageUrl = document.images[if (docPage.isFrontSide) 0 else 1]
                val imageLoader: ImageLoader = imageView.context.imageLoader
                // Each target() call on Coil's builder replaces the previous one, so the image
                // reaches the view through PreviewImageTarget.
                val request = ImageRequest.Builder(imageView.context)
                    .data(imageUrl)
                    .target(imageView)
                    .target(PreviewImageTarget(imageView, this))
                imageLoader.enqueue(request.build())
            }

            else -> {
                throw IllegalArgumentException("Document type not found")
            }
        }

        // Set last so the skip link follows the argument for every document type that does not
        // throw above.
        binding.utvSkip.isVisible = skippable
    }

    /**
     * The custom layout hides its title, and the transparent window background lets the layout's
     * own shape show instead of the default dialog frame.
     */
    private fun showSkipDialog() {
        val builder = AlertDialog.Builder(requireContext())
        val inflater = layoutInflater
        val skipDialogLayout = inflater.inflate(R.layout.metamap_alert_dialog, null)
        builder.setView(skipDialogLayout)

        val skipDialog = builder.create()
        skipDialogLayout.findViewById<View>(R.id.tvTextTitle).visibility = View.GONE
        skipDialogLayout.findViewById<TextView>(R.id.tvTextDescription)
            .text = getString(MetamapStringIds.metamap_skip_back_alert_description)
        skipDialogLayout.findViewById<MetamapIconButton>(R.id.btnSkipSubmit).apply {
            text = getString(MetamapStringIds.metamap_skip_back_alert_button_text)
            isEnabled = true
        }
        // Confirming closes the dialog before asking the view model to skip.
        skipDialogLayout.findViewById<MetamapIconButton>(R.id.btnSkipSubmit).setOnClickListener {
            onSkipConfirmed(skipDialog, it)
        }
        skipDialogLayout.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onCloseClicked(skipDialog, it)
        }
        skipDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        skipDialog.show()
    }


    /**
     * Skips with the same arguments as the immediate CustomDoc path in setListeners.
     */
    private fun onSkipConfirmed(dialog: AlertDialog, view: View) {
        dialog.cancel()
        skipViewModel.skip(docPage.document.id, documentGroup)
    }

    private fun onCloseClicked(dialog: AlertDialog, view: View) {
        dialog.cancel()
    }

    /**
     * Buttons that bindDocument showed become INVISIBLE, which keeps their space in the layout.
     * Buttons it hid become GONE. For example, a PDF-only document's primary button stays GONE, as
     * bindDocument left it.
     */
    private fun showProgress() {
        val document = docPage.document
        binding.btnActionPrimary.visibility =
            if (document is CustomDoc && document.isPdfOnly) View.GONE else View.INVISIBLE
        binding.btnActionSecondary.visibility =
            if (verificationFlow.denyUploadsFromMobileGallery) View.GONE else View.INVISIBLE
        binding.utvSkip.visibility = if (skippable) View.INVISIBLE else View.GONE
        binding.uploadProgress.isVisible = true
    }

    /**
     * Maps each skip state to a UI change on the fragment: Idle binds the screen and Loading shows
     * progress.
     */
    private class StateCollector(private val fragment: DocumentHintFragment) : FlowCollector<DocSkipVm.SkipState> {
        override suspend fun emit(value: DocSkipVm.SkipState) {
            when (value) {
                is DocSkipVm.SkipState.Idle -> fragment.bindDocument()
                is DocSkipVm.SkipState.Loading -> fragment.showProgress()
                is DocSkipVm.SkipState.Success -> {
                    // A successful skip moves the flow past this document page.
                    fragment.navigation.navigateNext()
                }

                is DocSkipVm.SkipState.Error -> {
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(MetamapStringIds.metamap_label_something_went_wrong),
                        Toast.LENGTH_LONG
                    ).show()
                    // Calls reset() after the toast; if that makes the view model emit Idle again,
                    // bindDocument restores the buttons that showProgress hid.
                    fragment.skipViewModel.reset()
                }
            }
        }
    }

    /**
     * The keys are shared by destination(), which writes the bundle, and the lazy properties,
     * which read it.
     */
    companion object {
        private const val ARG_DOC_PAGE = "ARG_DOC_PAGE"
        private const val ARG_DOCUMENT_GROUP = "ARG_DOCUMENT_GROUP"
        private const val ARG_SKIPPABLE = "ARG_SKIPPABLE"

        @JvmStatic
        fun <T: Document> destination(docPage: DocPage<T>, documentGroup: Int, skippable: Boolean = false): Destination {
            return if (docPage.document is ProofOfResidency) {
                @Suppress("UNCHECKED_CAST")
                SelectPorTypeFragment.destination(docPage as DocPage<ProofOfResidency>, documentGroup)
            } else {
                Destination(
                    R.id.toDocumentHint,
                    Bundle().apply {
                        putParcelable(ARG_DOC_PAGE, docPage)
                        putInt(ARG_DOCUMENT_GROUP, documentGroup)
                        putBoolean(ARG_SKIPPABLE, skippable)
                    },
                )
            }
        }
    }
}
