/*
 * Uploads one captured document page when the fragment is created, shows the page's preview and
 * routes the verification flow once the upload finishes. onCreate starts the upload through
 * DocUploadVm, and onViewCreated lays out the preview and begins collecting the view model's
 * state. On success the page may be rebuilt with the document type and country the server reports;
 * the page is then recorded and the flow moves to the next step or to a hint for the next side. On
 * error an error screen opens and a retry counter, kept in the fragment's own arguments, is
 * raised.
 */
package com.bravirex.sdk_components.feature.document.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentDocumentUploadBinding
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.DocPage
import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.common.models.clean.DrivingLicense
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.NationalId
import com.bravirex.sdk_components.common.models.clean.Passport
import com.bravirex.sdk_components.core.utils.AppFileManager
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.camera.smart_capture.DocumentSmartProcessor
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.common.ExitFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.feature.document.doc_hint.DocSkipVm
import com.bravirex.sdk_components.feature.document.doc_hint.DocumentHintFragment
import com.bravirex.sdk_components.feature.document.viewmodel.DocUploadVm
import com.bravirex.sdk_components.feature_data.document.data.remote.model.DocUploadResponse
import com.bravirex.sdk_components.feature_data.document.domain.model.DocPageStep
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import documents.isBrazilianDrivingLicense
import app.mapping.toErrorScreenInput
import app.analytics.document.DocumentUploadEvent
import flow.Destination
import mapping.DocumentUploadParamsMapper
import config.CameraConfig
import analytics.AnalyticsTracker
import upload.EventReason
import upload.UploadFailedState
import media.dpToPx
import media.loadFile

class DocumentUploadFragment : BaseVerificationFragment(R.layout.metamap_fragment_document_upload) {

    private val binding by viewBinding(MetamapFragmentDocumentUploadBinding::bind)

    /**
     * The page exactly as passed to newInstance; the `!!` throws on first access if the fragment
     * was created without that argument.
     */
    private val originalDocPageStep: DocPageStep<*> by lazy {
        requireArguments().getParcelable<DocPageStep<*>>(ARG_DOC_PAGE_STEP)!!
    }
    private val showFrames by lazy {
        requireArguments().getBoolean(ARG_SHOW_FRAMES)
    }

    private val docUploadVm: DocUploadVm by viewModel()
    private val docSkipVm: DocSkipVm by viewModel()
    private val smartProcessor: DocumentSmartProcessor by inject()
    private val cameraConfig: CameraConfig by inject()
    /**
     * Read from the arguments on every access instead of being cached, so it sees the value
     * incrementRetryCount writes back; it is 0 until the first failure.
     */
    private val retryCount get() = requireArguments().getInt(ARG_RETRY_COUNT, 0)

    override val screenName = "documentUpload"

    /**
     * Set to the original step in onCreate, and replaced on success when the server reports a
     * document type.
     */
    private lateinit var finalDocPageStep: DocPageStep<*>

    /**
     * Maps the server's type string to a document carrying the country found from the reported
     * country code, or no country if the code is null. For example, "passport" with index 1 gives
     * DocPage(Passport(country), 1); any other type string throws.
     */
    private fun buildDocPage(response: DocUploadResponse, index: Int): DocPage<out Document> {
        val country: Country? = response.countryCode?.let { docUploadVm.findCountry(it) }
        return when (response.documentType) {
            "passport" -> DocPage(Passport(country), index)
            "driving-license" -> DocPage(DrivingLicense(country), index)
            "national-id" -> DocPage(NationalId(country), index)
            else -> throw IllegalArgumentException("Unhandled document id")
        }
    }

    private fun openWithRetry(
        destination: Destination,
        errorCode: String,
        stepName: String? = null
    ) {
        // Logs the failure with the count as it stood before this retry, so a first failure is
        // reported as 0 and the next one as 1.
        AnalyticsTracker.track(
            DocumentUploadEvent(
                uploadState = UploadFailedState(
                    errorCode,
                    stepName,
                    retryCount
                ),
                pageIndex = originalDocPageStep.group,
                params = DocumentUploadParamsMapper.create(originalDocPageStep.docPage)
            )
        )
        incrementRetryCount()
        navigation.navigate(destination)
    }

    private fun incrementRetryCount() {
        // Writing into the arguments bundle makes the count survive the round trip to the error
        // screen and back. For example, 0 becomes 1.
        requireArguments().putInt(ARG_RETRY_COUNT, retryCount + 1)
    }

    private fun setUpViews() {
        // Without frames, or once the smart processor has taken a picture, the overlay is hidden
        // and the preview image is re-anchored between the title and the bottom of the parent so
        // that it fills the freed space.
        if (!showFrames || smartProcessor.isPictureTaken) {
            binding.apply {
                dcoOverlay.visibility = View.INVISIBLE
                // The set is cloned from the current layout, so only the two connections below
                // change when it is applied back to root.
                val set = ConstraintSet()
                set.clone(root)
                set.connect(
                    R.id.ivDocumentUpload, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM,
                    resources.getDimension(R.dimen._100sdp).toInt()
                )
                set.connect(
                    R.id.ivDocumentUpload, ConstraintSet.TOP, R.id.tvTitle, ConstraintSet.BOTTOM,
                    requireContext().dpToPx(DocumentPreviewFragment.TOP_MARGIN_MAIN_IV_IN_DP)
                )
                // FIT_CENTER keeps the whole picture visible inside the new bounds.
                set.applyTo(root)
                ivDocumentUpload.scaleType = ImageView.ScaleType.FIT_CENTER
            }
        }

        if (showFrames) {
            // A Brazilian driving licence uses its own overlay, so the generic one is always
            // hidden here; with smart capture enabled the shown overlay is removed entirely.
            if (originalDocPageStep.docPage.document.isBrazilianDrivingLicense()) {
                binding.dcoOverlayBrazilianDL.visibility =
                    if (cameraConfig.isSmartCaptureEnabled) View.GONE else View.VISIBLE
                binding.dcoOverlay.visibility = View.INVISIBLE
            } else {
                binding.dcoOverlay.visibility =
                    if (cameraConfig.isSmartCaptureEnabled) View.GONE else View.VISIBLE
            }
        }
        // The preview is loaded in every case, whatever happens to the overlays.
        binding.ivDocumentUpload.loadFile(originalDocPageStep.previewPath)
    }

    private fun setUpBackHandler() {
        // Tied to viewLifecycleOwner, so the callback is removed with the view; back leads to the
        // exit screen instead of popping to the capture screen.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigation.navigate(ExitFragment.newScreen())
                }
            })
    }

    private fun setUpObserver() {
        // Collection runs on the view's lifecycle scope, so it stops when the view is destroyed
        // and starts again with the next view.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            docUploadVm.getState().collect { state ->
                when (state) {
                    is DocUploadVm.UploadState.Success -> {

                        AnalyticsTracker.track(
                            DocumentUploadEvent(
                                uploadState = EventReason(),
                                pageIndex = originalDocPageStep.group,
                                params = DocumentUploadParamsMapper.create(originalDocPageStep.docPage)
                            )
                        )

                        val docUploadResponse = state.docUploadResponse
                        // With no response, or no type in it, the original step is kept. Otherwise
                        // only the document is rebuilt, keeping the same index, group and file
                        // paths.
                        finalDocPageStep = if (docUploadResponse?.documentType == null) {
                            originalDocPageStep
                        } else {
                            DocPageStep(
                                docPage = buildDocPage(
                                    docUploadResponse, originalDocPageStep.docPage.index
                                ),
                                group = originalDocPageStep.group,
                                previewPath = originalDocPageStep.previewPath,
                                filePath = originalDocPageStep.filePath
                            )
                        }

                        val docPage = finalDocPageStep.docPage
                        // The final document is stored, which may be the server's correction
                        // rather than what the user picked.
                        docUploadVm.addDocument(finalDocPageStep.docPage.document)

                        // Only an explicit true ends the document here; a null response or false
                        // falls through to the checks below.
                        if (docUploadResponse?.isLastPage == true) {
                            navigation.nextStep()
                        } else {
                            when {
                                docPage.document.isBrazilianDrivingLicense() -> {
                                    // For a Brazilian driving licence, the remaining pages of this
                                    // document are skipped for its group instead of asking for
                                    // another side.
                                    docSkipVm.skip(docPage.document.id, finalDocPageStep.group)
                                    navigation.nextStep()
                                }

                                // Region-bound documents with more than one side go to a hint for
                                // the following page. For example, the page at index 0 leads to a
                                // hint for index 1. The hint is skippable only when the response
                                // says so, and a null response counts as not skippable.
                                docPage.document.requiresRegion && docPage.isMultiSide -> {
                                    val docHintPage =
                                        if (docUploadResponse?.documentType == null) {
                                            finalDocPageStep.docPage.copy(index = docPage.index + 1)
                                        } else {
                                            buildDocPage(docUploadResponse, docPage.index + 1)
                                        }

                                    navigation.navigate(
                                        DocumentHintFragment.destination(
                                            docHintPage, finalDocPageStep.group,
                                            skippable = docUploadResponse?.isSkippable == true
                                        )
                                    )
                                }

                                else -> navigation.nextStep()
                            }
                        }

                        // Runs after navigation has been requested, and only on success; the error
                        // branch does not clean the file, so it is still present for the
                        // re-upload.
                        AppFileManager.cleanPath(originalDocPageStep.filePath)
                    }

                    is DocUploadVm.UploadState.Error -> {
                        val metamapError = state.error
                        val errorCode = metamapError.type

                        // Only a reuse mismatch clears the history; other errors keep it, so the
                        // error screen's retry returns here and the page is uploaded again.
                        if (errorCode in reuseMismatchErrors) {
                            navigation.clearHistory()
                        }

                        // The error's title, description and button are shown on the error screen.
                        val errorScreen = BaseErrorFragment.create(
                            errorCode.toErrorScreenInput(requireContext())
                        )

                        // Records the failure and raises the count before the error screen is
                        // opened.
                        openWithRetry(errorScreen, errorCode.id)
                    }

                    else -> Unit
                }
            }
        }
    }

    /**
     * This screen shows a toolbar with no theme and hides the powered-by view.
     */
    override fun configureToolbar(toolbar: MetamapToolbar) {
        toolbar.setTheme(MetamapToolbar.Theme.NONE)
    }

    override fun initPoweredByView(poweredBy: View, visible: Boolean) {
        poweredBy.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before any state can arrive, so the lateinit field is set before the success
        // branch reads it.
        finalDocPageStep = originalDocPageStep
        // Started in onCreate rather than with the view, so recreating the view alone does not
        // upload again; only the error check in onViewCreated does.
        docUploadVm.uploadDocPage(originalDocPageStep)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        // Back from the error screen (its retry), the page is uploaded again.
        if (docUploadVm.getState().value is DocUploadVm.UploadState.Error) docUploadVm.uploadDocPage(originalDocPageStep)
        // Subscribed after the possible re-upload has been requested.
        setUpObserver()
        setUpBackHandler()
    }

    companion object {
        private const val ARG_DOC_PAGE_STEP = "ARG_DOC_PAGE_STEP"
        private const val ARG_SHOW_FRAMES = "ARG_SHOW_FRAMES"
        private const val ARG_RETRY_COUNT = "ARG_RETRY_COUNT"

        /**
         * Membership in this list is tested in the error branch to decide whether the navigation
         * history is cleared.
         */
        internal val reuseMismatchErrors = listOf(
            MediaVerificationError.DOCUMENT_REUSE_TYPE_MISMATCH,
            MediaVerificationError.DOCUMENT_REUSE_COUNTRY_MISMATCH,
            MediaVerificationError.DOCUMENT_REUSE_SIDE_MISMATCH,
            MediaVerificationError.DOCUMENT_REUSE_SUBTYPE_MISMATCH
        )

        /**
         * Builds the navigation target with the page and the frame flag; no retry count is set, so
         * the count starts at 0 for each new destination.
         */
        fun newInstance(docPageStep: DocPageStep<*>, showFrames: Boolean): Destination =
            Destination(
                R.id.toDocumentUpload,
                Bundle().apply {
                    putParcelable(ARG_DOC_PAGE_STEP, docPageStep)
                    putBoolean(ARG_SHOW_FRAMES, showFrames)
                }
            )
    }

}
