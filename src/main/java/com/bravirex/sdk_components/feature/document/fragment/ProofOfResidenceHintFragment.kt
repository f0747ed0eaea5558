/*
 * Shows a hint screen for one proof-of-residence document page, then lets the user either take a
 * photo or attach a file. The page and the document group come from the fragment arguments, and
 * both the camera screen and the preview screen receive them. The secondary button is hidden when
 * the verification flow denies gallery uploads; otherwise it opens a picker for images or PDFs. A
 * picked file is copied to the cache and rendered and scaled on the IO dispatcher, then written
 * out as a JPEG. The analytics event and the navigation to the preview screen run on the main
 * thread.
 */
package com.bravirex.sdk_components.feature.document.fragment

import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentPorHintBinding
import com.bravirex.sdk_components.common.models.clean.DocPage
import com.bravirex.sdk_components.common.models.clean.MediaSource
import com.bravirex.sdk_components.common.models.clean.PorType
import com.bravirex.sdk_components.common.models.clean.ProofOfResidency
import com.bravirex.sdk_components.core.utils.copyContentToCache
import com.bravirex.sdk_components.core.utils.pickImage
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.feature_data.document.domain.model.DocPageStep
import analytics.EventContext
import analytics.UserActionUploadState
import app.analytics.document.DocumentUploadEvent
import flow.Destination
import mapping.DocumentUploadParamsMapper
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
import analytics.AnalyticsTracker
import upload.MediaObtainedState
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ProofOfResidenceHintFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_por_hint), ItemPickHost {

    companion object {
        @JvmStatic
        fun destination(docPage: DocPage<ProofOfResidency>, documentGroup: Int) =
            Destination(
                R.id.toProofOfResidencyHint,
                Bundle().apply {
                    putParcelable(ARG_DOC_PAGE, docPage)
                    putInt(ARG_DOCUMENT_GROUP, documentGroup)
                }
            )

        /**
         * These keys are shared by destination and by the argument readers, so renaming one side
         * alone makes the reads fail.
         */
        private const val ARG_DOC_PAGE = "ARG_DOC_PAGE"
        private const val ARG_DOCUMENT_GROUP = "ARG_DOCUMENT_GROUP"
    }

    /**
     * Sent as the screen label in every user-action analytics event raised here.
     */
    override val screenName: String = "proofOfResidencyHint"

    private val binding: MetamapFragmentPorHintBinding by viewBinding(MetamapFragmentPorHintBinding::bind)
    /**
     * Read lazily, so the arguments are touched only after the fragment exists; the !! throws if
     * the fragment was created without destination.
     */
    private val docPage: DocPage<ProofOfResidency> by lazy {
        requireArguments().getParcelable(ARG_DOC_PAGE)!!
    }
    /**
     * getInt yields 0 when the key is absent.
     */
    private val documentGroup: Int by lazy {
        requireArguments().getInt(ARG_DOCUMENT_GROUP)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val proofOfResidency = docPage.document
        // porType and country must be non-null here, or the !! throws while the view is being set
        // up.
        binding.tvTitle.text = requireContext().getString(proofOfResidency.porType!!.labelResId)
        // A null or blank region shows the country name alone; otherwise region is appended after
        // a comma, e.g. "CountryName, RegionName".
        binding.tvSubtitle.text =
            if (proofOfResidency.region.isNullOrBlank()) {
                "%s".format(proofOfResidency.country!!.name)
            } else {
                "%s, %s".format(proofOfResidency.country!!.name, proofOfResidency.region)
            }
        binding.ivMain.loadResource(R.drawable.metamap_ic_proof_noborder)

        // The second hint is chosen per document type, so adding a PorType value needs a branch
        // here.
        @StringRes val textResId: Int = when (proofOfResidency.porType) {
            PorType.BANK_STATEMENT -> R.string.metamap_select_por_second_hint_bank_statement
            PorType.UTILITY_BILL -> R.string.metamap_select_por_second_hint_utility_bill
        }
        binding.tvSecondHint.text = getString(textResId)

        setUpValidityText()
        binding.btnActionPrimary.text =
            requireContext().getString(R.string.metamap_label_take_photo)
        binding.btnActionPrimary.setDebouncedClickListener {
            AnalyticsTracker.track(
                UserActionUploadState(EventContext(), screenName, "primaryButton")
            )
            // The camera screen gets the same page and group that this screen received.
            navigation.navigateTo(DocumentCameraFragment.newInstance(docPage, documentGroup))
        }
        setUpSecondaryAction()
        binding.btnActionSecondary.text =
            requireContext().getString(R.string.metamap_label_attach_file)
    }

    private fun setUpSecondaryAction() {
        val secondaryAction = binding.btnActionSecondary

        // When the flow forbids gallery uploads the button is hidden and gets no listener, so the
        // picker cannot be reached from this screen.
        if (verificationFlow.denyUploadsFromMobileGallery) {
            secondaryAction.isVisible = false
        } else {
            secondaryAction.isVisible = true
            secondaryAction.setDebouncedClickListener {
                AnalyticsTracker.track(
                    UserActionUploadState(
                        EventContext(),
                        screenName,
                        "pickFromGalleryButton"
                    )
                )
                pickImage()
            }
        }
    }

    /**
     * Appends to the validity label the date three months before now, formatted in the device
     * locale; Calendar.add clamps the day when the target month is shorter.
     */
    private fun setUpValidityText() {
        val datePattern = "d MMM, yyyy"
        val formatter = SimpleDateFormat(datePattern, Locale.getDefault())

        val cal = Calendar.getInstance()
        cal.add(Calendar.MONTH, -3)
        val date = formatter.format(cal.time)

        val description =
            getString(R.string.metamap_label_por_document_validity)
        val fullText = "$description $date"
        val spannable = SpannableString(fullText)
        // The span starts at the description's length, so it covers the separating space and the
        // date, leaving only the label unbolded.
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            description.length,
            spannable.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvValidityHint.text = spannable
    }

    /**
     * Registered as a property initializer, so it exists before the fragment starts, as the
     * activity-result API requires.
     */
    override val itemPickResultLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(MimeTypedGetContent().apply {
            setMimeTypes(arrayOf("image/*", "application/pdf"))
        }) { uri ->
            handleImagePicked(uri)
        }

    private fun handleImagePicked(uri: Uri?) {
        // A null uri leaves the screen unchanged.
        if (uri == null) return

        // File copying, decoding and compression run on IO; the view lifecycle scope cancels this
        // job when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Holds whatever file was picked, image or PDF; a failed copy ends the job without any
            // message.
            val pdfFile = copyContentToCache(uri) ?: return@launch
            val pdfCheckResult = requireContext().renderPdfToImage(
                pdfFile,
                getMaxDimension(docPage.document.id, pdfFile.isPdf())
            )
            if (showErrorIfFailure(pdfCheckResult)) return@launch
            // A successful PDF render supplies the rendered image path; any other non-failure
            // result falls back to the copied file itself.
            val path =
                if (pdfCheckResult is PdfCheckResult.Success) pdfCheckResult.pathToPdf
                else pdfFile.path
            // The size limit depends on the document id and on whether the picked file is a PDF.
            val bitmapRequestResult = decodeScaledBitmap(
                path,
                getMaxDimension(docPage.document.id, pdfFile.isPdf())
            )
            // Past this check the result is taken to be ImageResult.Success, which the cast below
            // relies on.
            if (showErrorIfFailure(bitmapRequestResult)) return@launch

            // The decoded bitmap is saved as a JPEG at quality 100 to this new path.
            val croppedImagePath = requireContext().getJpegPath()
            FileOutputStream(croppedImagePath).use { stream ->
                (bitmapRequestResult as ImageResult.Success).bitmap
                    .compress(Bitmap.CompressFormat.JPEG, 100, stream)
            }
            // The step carries both the source image path and the JPEG path to the preview screen.
            val docPageStep =
                DocPageStep(docPage, documentGroup, path, croppedImagePath)
            // Analytics and navigation are switched back to the main thread.
            withContext(Dispatchers.Main) {
                AnalyticsTracker.track(
                    DocumentUploadEvent(
                        uploadState = MediaObtainedState(
                            MediaSource.GALLERY.id
                        ),
                        params = DocumentUploadParamsMapper.create(docPage)
                    )
                )
                navigation.navigateTo(
                    DocumentPreviewFragment.newInstance(
                        docPageStep
                    )
                )
            }
        }
    }
}
