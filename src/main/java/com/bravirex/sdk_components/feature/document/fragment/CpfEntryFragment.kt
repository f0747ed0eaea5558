package com.bravirex.sdk_components.feature.document.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.MetamapStringIds
import com.bravirex.sdk_components.common.models.clean.DocMetadata
import com.bravirex.sdk_components.common.models.clean.NationalId
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.feature_data.document.domain.model.DocPageStep
import com.bravirex.sdk_components.widget.MetamapIconButton
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import ui.binding.CpfInputBinding
import flow.Destination
import app.documenttype.DocumentTypeHelper
import kotlinx.coroutines.launch
import media.loadFile
import media.setDebouncedClickListener

/**
 * Prompts the user to enter their CPF number before continuing to the document upload.
 *
 * Supports two modes:
 * - Manual entry with automatic validation and submit button enabling
 * - Skip option, which presents a confirmation dialog before proceeding
 *
 * @property docPageStep Contains the document page and its document data
 * @property showFrames Flag passed on to the document upload screen
 */
class CpfEntryFragment : BaseVerificationFragment(R.layout.metamap_fragment_cpf_entry) {

    override val screenName: String = "cpfEntryFragment"

    private val docPageStep: DocPageStep<NationalId> by lazy {
        // Throws if the argument is missing. create always puts it.
        requireArguments().getParcelable(ARG_DOC_PAGE)!!
    }

    private val showFrames: Boolean by lazy {
        requireArguments().getBoolean(ARG_SHOW_FRAMES)
    }

    /**
     * Binds through requireView, so it is usable only while the view exists.
     */
    private val binding: CpfInputBinding by ViewBindingDelegate { fragment: Fragment ->
        CpfInputBinding.bind(fragment.requireView())
    }

    /**
     * Observes the [CpfEditText] state and reacts accordingly:
     * - If valid: enables submit button and proceeds to document upload on click
     * - If empty: allows the user to skip manual entry after confirming
     * - If invalid: disables the submit button
     */
    private fun observeState() {
        // Collection stops with the view lifecycle. The StateFlow delivers its current value at
        // once, so the button is configured on start.
        viewLifecycleOwner.lifecycleScope.launch {
            binding.cpfInput.state.collect { state ->
                when (state) {
                    is CpfEditText.UiState.Valid -> {
                        binding.btnSkipSubmit.text =
                            getString(MetamapStringIds.metamap_cpf_button_submit)
                        binding.btnSkipSubmit.isEnabled = true
                        binding.btnSkipSubmit.alpha = 1f
                        // A listener is set on each Valid emission. The CPF text is read at click
                        // time, not when the state was emitted.
                        binding.btnSkipSubmit.setDebouncedClickListener {
                            // Copies the step instead of mutating it. docPageStep stays without
                            // the CPF metadata, which the skip path relies on.
                            val updatedStep = docPageStep.let { step ->
                                val updatedDoc = step.docPage.document.copy(
                                    metadata = DocMetadata(binding.cpfInput.text)
                                )
                                step.copy(
                                    docPage = step.docPage.copy(document = updatedDoc)
                                )
                            }
                            navigation.navigate(
                                DocumentUploadFragment.newInstance(updatedStep, showFrames)
                            )
                        }
                    }
                    // The earlier click listener is left in place. Disabling the button is what
                    // stops it from firing.
                    CpfEditText.UiState.Invalid -> {
                        binding.btnSkipSubmit.text =
                            getString(MetamapStringIds.metamap_cpf_button_submit)
                        binding.btnSkipSubmit.isEnabled = false
                        binding.btnSkipSubmit.alpha = 0.5f
                    }
                    // Skip is offered only when every field is empty. Any typed digit switches the
                    // button back to submit.
                    CpfEditText.UiState.Empty -> {
                        binding.btnSkipSubmit.text =
                            getString(MetamapStringIds.metamap_cpf_button_skip_submit)
                        binding.btnSkipSubmit.isEnabled = true
                        binding.btnSkipSubmit.alpha = 1f
                        binding.btnSkipSubmit.setDebouncedClickListener {
                            showSkipDialog()
                        }
                    }
                }
            }
        }
    }

    /**
     * Populates the fragment UI with the document title and the preview image.
     *
     * Displays:
     * - Document title
     * - Country, followed by the region if present
     * - Preview image loaded from [docPageStep]
     */
    private fun populateViews() {
        val document = docPageStep.docPage.document
        val country = document.country
        val countryState = document.region

        // The region is shown only together with a country. Without a country the line is empty.
        val countryAndState = if (country != null) {
            if (countryState.isNullOrBlank()) {
                String.format("%s", country.name)
            } else {
                String.format("%s, %s", country.name, countryState)
            }
        } else {
            ""
        }

        binding.title.text = DocumentTypeHelper.getDocumentTitle(
            requireContext(),
            document
        )
        binding.titleCountry.text = countryAndState
        binding.ivCard.loadFile(docPageStep.previewPath)
    }

    /**
     * Displays a dialog warning the user about skipping CPF input.
     *
     * Allows:
     * - Closing the dialog
     * - Confirming skip and continuing to document upload
     */
    private fun showSkipDialog() {
        val dialogBuilder = AlertDialog.Builder(requireContext())
        // Passing null as root means the dialog supplies the parent when setView is called.
        val layout = layoutInflater.inflate(R.layout.metamap_alert_dialog, null)
        dialogBuilder.setView(layout)

        val dialog = dialogBuilder.create()

        layout.findViewById<MetamapIconButton>(R.id.btnSkipSubmit).setOnClickListener {
            // The dialog is closed before navigating so it does not stay over the next screen.
            dialog.cancel()
            // Passes the original docPageStep, so no CPF metadata is attached when skipping.
            navigation.navigate(
                DocumentUploadFragment.newInstance(docPageStep, showFrames)
            )
        }
        layout.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dialog.cancel()
        }

        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    override fun configureToolbar(toolbar: MetamapToolbar) {
        super.configureToolbar(toolbar)
        toolbar.setBackImageVisible(true)
    }

    /**
     * Populates static content and starts listening for CPF input changes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated so the view and its binding exist.
        populateViews()
        observeState()
    }

    companion object {
        const val ARG_DOC_PAGE = "ARG_DOC_PAGE"
        const val ARG_SHOW_FRAMES = "ARG_SHOW_FRAMES"

        /**
         * Creates a navigation [Destination] for launching this fragment.
         *
         * @param docPageStep Document page step to pass on
         * @param showFrames Flag passed on to the following screens
         * @return Fragment destination for router navigation
         */
        fun create(
            docPageStep: DocPageStep<*>,
            showFrames: Boolean
        ): Destination = Destination(
            R.id.toCpfEntry,
            Bundle().apply {
                putParcelable(ARG_DOC_PAGE, docPageStep)
                putBoolean(ARG_SHOW_FRAMES, showFrames)
            }
        )
    }
}
