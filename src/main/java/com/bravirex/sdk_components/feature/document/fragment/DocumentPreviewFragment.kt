/*
 * Shows a captured document page so the user can confirm it or retake it. The page and a frames
 * flag come from the argument bundle built by newInstance and are read lazily once the fragment
 * needs them. On view creation it picks which overlay to show, then lays out and loads the preview
 * image. Confirming moves on to upload or CPF entry. Retaking, or pressing system back, deletes
 * the captured file and returns to the previous screen.
 */
package com.bravirex.sdk_components.feature.document.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentDocumentPreviewBinding
import com.bravirex.sdk_components.core.utils.AppFileManager
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.camera.smart_capture.DocumentSmartProcessor
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.feature_data.document.domain.model.DocPageStep
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import documents.isBrazilianDrivingLicense
import documents.requiresCpf
import documents.skipsCpfEntry
import flow.Destination
import config.CameraConfig
import org.koin.android.ext.android.inject
import analytics.track
import analytics.ClickAction
import analytics.UserActionEvent
import media.dpToPx
import media.loadFile
import media.setDebouncedClickListener

class DocumentPreviewFragment : BaseVerificationFragment(R.layout.metamap_fragment_document_preview) {
    override val screenName = "documentPreview"
    /**
     * The non-null assertion throws if the bundle holds no page under ARG_DOC_PAGE, so the
     * fragment must be created through newInstance.
     */
    private val docPageStep by lazy { requireArguments().getParcelable<DocPageStep<*>>(ARG_DOC_PAGE)!! }
    private val showFrames by lazy { requireArguments().getBoolean(ARG_SHOW_FRAMES) }
    private val binding by viewBinding(MetamapFragmentDocumentPreviewBinding::bind)

    private val documentSmartProcessor: DocumentSmartProcessor by inject()
    private val cameraConfig: CameraConfig by inject()
    override fun configureToolbar(toolbar: MetamapToolbar) {
        toolbar.setTheme(MetamapToolbar.Theme.NONE)
    }

    /**
     * The powered-by view stays hidden whatever the caller asks.
     */
    override fun initPoweredByView(poweredBy: View, visible: Boolean) {
        poweredBy.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner, so the callback is removed with the
        // fragment. It deletes the file the same way the retake button does.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                AppFileManager.cleanPath(docPageStep.filePath)
                navigation.navigateBack()
            }
        })
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Brazilian driving licences get their own overlay. The generic one is made invisible
        // rather than gone, so it still takes up layout space. Either overlay appears only when
        // frames are requested and smart capture is off.
        if (docPageStep.docPage.document.isBrazilianDrivingLicense()) {
            binding.dcoOverlayBrazilianDL.isVisible = showFrames && !cameraConfig.isSmartCaptureEnabled
            binding.dcoOverlay.isInvisible = true
        } else {
            binding.dcoOverlay.isVisible = showFrames && !cameraConfig.isSmartCaptureEnabled
        }

        bindImage()
        setUpListeners()
    }

    private fun bindImage() {
        // For example, with showFrames true and no picture taken yet, the XML layout is kept. With
        // showFrames false, the overlay is hidden and the image is re-anchored.
        val previewLayoutNeedsUpdate = showFrames && !documentSmartProcessor.isPictureTaken

        // Without frames, or once the picture is taken, hide the overlay and anchor the image between title and bottom
        if (!previewLayoutNeedsUpdate) {
            binding.dcoOverlay.isInvisible = true

            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.root)
            // The image sits 100sdp above the parent bottom and TOP_MARGIN_MAIN_IV_IN_DP (20dp,
            // converted to pixels) below the title.
            constraintSet.connect(
                R.id.ivMain, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM,
                resources.getDimension(R.dimen._100sdp).toInt(),
            )

            constraintSet.connect(
                R.id.ivMain, ConstraintSet.TOP, R.id.tvTitle, ConstraintSet.BOTTOM,
                requireContext().dpToPx(TOP_MARGIN_MAIN_IV_IN_DP),
            )
            constraintSet.applyTo(binding.root)

            binding.ivMain.scaleType = ImageView.ScaleType.FIT_CENTER
        }
        // The image loads in both branches, always from previewPath, while deletion elsewhere uses
        // filePath.
        binding.ivMain.loadFile(docPageStep.previewPath)
    }

    private fun setUpListeners() {
        binding.ivUploadCTA.setDebouncedClickListener {
            track(UserActionEvent(ClickAction(), screenName, "primaryButton"))
            // CPF entry is shown only when the document requires a CPF and does not skip its
            // entry; otherwise the flow goes straight to upload. Both paths pass showFrames along.
            if (docPageStep.docPage.document.skipsCpfEntry || !docPageStep.docPage.document.requiresCpf()) {
                navigation.navigate(
                    DocumentUploadFragment.newInstance(docPageStep, showFrames),
                )
            } else {
                navigation.navigate(
                    CpfEntryFragment.create(docPageStep, showFrames),
                )
            }
        }
        binding.ivRetryCTA.setDebouncedClickListener {
            track(UserActionEvent(ClickAction(), screenName, "retakeButton"))
            AppFileManager.cleanPath(docPageStep.filePath)
            navigation.navigateBack()
        }
    }

    companion object {
        const val TOP_MARGIN_MAIN_IV_IN_DP = 20f

        private const val ARG_DOC_PAGE = "ARG_DOC_PAGE"
        private const val ARG_SHOW_FRAMES = "ARG_SHOW_FRAMES"
        /**
         * showFrames defaults to false, which means no overlay and the re-anchored image layout.
         */
        fun newInstance(
            docPageStep: DocPageStep<*>,
            showFrames: Boolean = false
        ): Destination = Destination(
            R.id.toDocumentPreview,
            Bundle().apply {
                putParcelable(ARG_DOC_PAGE, docPageStep)
                putBoolean(ARG_SHOW_FRAMES, showFrames)
            },
        )

    }
}
