/*
 * Runs the document-selection screen of a document verification step: the user picks a country,
 * then a document from a list built for that country, and Continue opens the next screen. It can
 * also skip the step through DocSkipVm. canSkip is computed from the step's documents in onCreate
 * and again in onViewCreated, and the skip state drives the header: the Idle state runs
 * setupHeader, which wires the skip button and the country field. A country comes from the single
 * allowed option, from saved state, or from the activity-scoped CountryPickViewModel. Each new
 * country rebuilds the adapter list and clears the chosen document.
 */
package com.bravirex.sdk_components.feature.document.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.MetamapStringIds
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.CustomDoc
import com.bravirex.sdk_components.common.models.clean.DocMetadata
import com.bravirex.sdk_components.common.models.clean.DocPage
import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.common.models.clean.DocumentSubtype
import com.bravirex.sdk_components.common.models.clean.NationalId
import com.bravirex.sdk_components.common.models.clean.verification.DocumentVerificationStep
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.country_picker.CountryPickFragment
import com.bravirex.sdk_components.featue_common.ui.country_picker.CountryPickViewModel
import com.bravirex.sdk_components.feature.document.doc_hint.DocSkipVm
import com.bravirex.sdk_components.feature.document.doc_hint.DocumentHintFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import analytics.UserActionUploadState
import analytics.UserSelectionUploadState
import analytics.AnalyticsTracker
import app.analytics.document.DocumentUploadEvent
import mapping.DocumentUploadParamsMapper
import app.documents.DocumentAdapter
import app.documents.DocumentWrapper
import flow.Destination
import media.setDebouncedClickListener
import prefetch.PrefetchDataHolder
import countries.CountryRepository
import viewbinding.MetamapFragmentSelectDocumentBinding
import upload.DocumentUploadState

class SelectDocumentFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_select_document) {

    /**
     * Binds lazily to requireView(), so binding must only be touched while the fragment's view
     * exists.
     */
    private val binding by ViewBindingDelegate {
        MetamapFragmentSelectDocumentBinding.bind(requireView())
    }

    override val screenName = "documentSelect"

    /**
     * Reads the key that newInstance writes; the !! makes a missing argument throw the first time
     * step is used.
     */
    private val step: DocumentVerificationStep by lazy {
        requireArguments().getParcelable("ARG_DOCUMENT_VERIFICATION_STEP")!!
    }

    private val countryCatalog by inject<PrefetchDataHolder>()
    private var selectedCountry: Country? = null
    private var selectedDocument: Document? = null

    /**
     * Starts true and is only ever narrowed by updateCanSkip, which is called twice, so once false
     * it stays false for this instance.
     */
    private var canSkip = true

    private val countryPickViewModel by activityViewModel<CountryPickViewModel>()
    private val countryRepository by inject<CountryRepository>()
    private val docSkipVm by viewModel<DocSkipVm>()

    private val documentsAdapter by lazy { DocumentAdapter(this::onDocumentChosen) }

    private fun setUpSkipButton() {
        binding.utvSkip.run {
            if (canSkip) {
                // A skip always reports the step's first document together with its group.
                setDebouncedClickListener {
                    docSkipVm.skip(
                        step.documents.first().id,
                        step.group
                    )
                }
                visibility = View.VISIBLE
            } else visibility = View.GONE
        }
    }

    private fun setupHeader() {
        binding.tvTitle.text =
            requireContext().getString(MetamapStringIds.metamap_label_select_document)
        binding.loading.isInvisible = true
        setUpSkipButton()
        setupCountryField()
    }

    private fun openCountryPicker(countries: List<Country>) {
        if (activity != null && countries.isNotEmpty()) {
            val title =
                requireContext().getString(MetamapStringIds.metamap_label_select_country)
            navigation.navigate(CountryPickFragment.create(title))
        }
    }

    private fun showLoading() {
        // INVISIBLE keeps the skip button's space in the layout while loading, and GONE keeps it
        // hidden when skipping isn't offered.
        binding.utvSkip.visibility = if (canSkip) View.INVISIBLE else View.GONE
        binding.loading.isVisible = true
        setDocumentsVisible(false)
        binding.tvCountry.isEnabled = false
    }

    /**
     * Builds a NationalId from the original's country, region and metadata value, with the
     * subtype's title and id in place of the original's.
     */
    private fun copyNationalIdWithSubtype(
        nationalId: NationalId,
        subtype: DocumentSubtype
    ): NationalId = NationalId(
        nationalId.country,
        nationalId.region,
        subtype.title,
        subtype.id,
        DocMetadata(nationalId.metadata?.value)
    )

    // Skipping stays allowed only while every document is a skippable custom document.
    private fun updateCanSkip() {
        // ANDs over every document in order, e.g. [skippable CustomDoc, NationalId] gives true,
        // then false; an empty document list leaves canSkip true.
        step.documents.forEach {
            canSkip = it is CustomDoc && canSkip && it.isSkippable
        }
    }

    private fun selectCountry(country: Country) {
        selectedCountry = country
        binding.tvCountry.text = country.name
        setDocumentsVisible(true)
    }

    private fun setupCountryField() {
        val supportedCountries =
            countryRepository.getCountries(verificationFlow.supportedCountries)
        val countryIp = countryRepository.findCountry(verificationVm.countryCode)?.code
        val allowedRegions = verificationFlow.ipValidation?.allowedRegions ?: listOf()

        val countriesToPick =
            countryRepository.filterCountries(supportedCountries, countryIp, allowedRegions)

        // With exactly one pickable country it is selected automatically and shown as a fixed
        // "label: name" line instead of the tappable field.
        if (countriesToPick.size == 1) {
            //Only one country to be picked
            selectCountry(countriesToPick.first())
            binding.tvLabelCountry.isVisible = true
            binding.tvLabelCountry.text =
                "${requireContext().getString(MetamapStringIds.metamap_label_country)}: ${countriesToPick.first().name}"
            binding.tvCountry.isGone = true
            binding.tvCountry.text = countriesToPick.first().name
        } else binding.tvCountry.isVisible = true

        // selectedCountry may also be set already from saved state restored in onViewCreated, in
        // which case the list is shown for it.
        if (selectedCountry == null) {
            binding.tvCountry.text =
                requireContext().getString(MetamapStringIds.metamap_label_select_country)
            setDocumentsVisible(false)
        } else {
            binding.tvCountry.text = selectedCountry?.name
            setDocumentsVisible(true)
        }
        // This re-enables the field that showLoading disabled while a skip was loading.
        binding.tvCountry.isEnabled = true
        // The picker opens only while the fragment is attached and there is at least one country
        // to offer.
        binding.tvCountry.setOnClickListener { openCountryPicker(countriesToPick) }
    }

    private fun updateDocumentsList() {
        val documentsList = step.documents.toMutableList()
        // Only the first NationalId in the step is expanded into subtypes.
        val nationalId = step.documents.firstOrNull { it is NationalId } as? NationalId

        if (nationalId != null) {
            val catalogCountry = countryCatalog.countries?.firstOrNull { country ->
                selectedCountry?.code == country.code
            }
            // When the catalog entry for the selected country has subtypes, the NationalId is
            // replaced by one copy per subtype, appended at the end: [Passport, NationalId] with
            // subtypes A and B gives [Passport, NationalId(A), NationalId(B)]. A non-null empty
            // subtype list removes the NationalId and adds nothing. Without a catalog match, the
            // list stays as in the step.
            catalogCountry?.documentSubtypes?.let { subtypes ->
                documentsList.remove(nationalId)
                subtypes.forEach { subtype ->
                    val copy = copyNationalIdWithSubtype(nationalId, subtype)
                    documentsList.add(copy)
                }
            }
        }
        // Every rebuilt item starts unselected, and so does the choice Continue goes on with.
        documentsAdapter.submitList(documentsList.map { DocumentWrapper(it, false) })
        selectedDocument = null
        binding.btnContinue.isEnabled = false
    }

    private fun setDocumentsVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.rvDocuments.isVisible = true
            updateDocumentsList()
        } else {
            // Hiding only makes the list invisible; the adapter contents and selectedDocument stay
            // as they were.
            binding.rvDocuments.isInvisible = true
        }
    }

    /**
     * Called by the adapter when an item is picked; this is the only place that enables Continue.
     */
    private fun onDocumentChosen(doc: Document) {
        binding.btnContinue.isEnabled = true
        selectedDocument = doc
    }

    private fun setObservers() {
        // Both collectors run in the view lifecycle's scope, so they stop when the view is
        // destroyed and start again with the next view.
        with(viewLifecycleOwner.lifecycleScope) {
            launchWhenCreated {
                docSkipVm.state.collect {
                    when (it) {
                        is DocSkipVm.SkipState.Idle -> setupHeader()
                        is DocSkipVm.SkipState.Loading -> showLoading()
                        is DocSkipVm.SkipState.Success -> {
                            // A successful skip is recorded as a skipped upload of the first
                            // document as page 1 before moving to the next step.
                            AnalyticsTracker.track(
                                DocumentUploadEvent(
                                    DocumentUploadState.Skipped(),
                                    step.group,
                                    DocumentUploadParamsMapper.create(
                                        DocPage(
                                            step.documents.first(),
                                            1
                                        )
                                    )
                                )
                            )
                            navigation.goNext()
                        }
                        is DocSkipVm.SkipState.Error -> {
                            Toast.makeText(
                                requireContext(),
                                getString(MetamapStringIds.metamap_label_something_went_wrong),
                                Toast.LENGTH_LONG
                            ).show()
                            // After the error toast, the skip view model is asked to reset.
                            docSkipVm.reset()
                        }
                    }
                }
            }
            launchWhenCreated {
                // The view model is activity-scoped, so a choice made in CountryPickFragment
                // reaches this fragment when it collects the state.
                countryPickViewModel.state.collect { state ->
                    if (state is CountryPickViewModel.ViewState.CountrySelected) {
                        val country = state.country
                        AnalyticsTracker.track(
                            UserActionUploadState(
                                UserSelectionUploadState(country.code),
                                screenName,
                                "documentSelector"
                            )
                        )
                        selectCountry(country)
                    }
                }
            }
        }
    }

    private fun setupListeners() {
        binding.rvDocuments.apply {
            adapter = documentsAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        binding.btnContinue.setOnClickListener {
            // Continue does nothing unless both a country and a document are chosen.
            val country = selectedCountry ?: return@setOnClickListener
            val document = selectedDocument ?: return@setOnClickListener

            AnalyticsTracker.track(
                UserActionUploadState(
                    UserSelectionUploadState(document.id),
                    screenName,
                    "documentSelector"
                )
            )
            // Writes the chosen country onto the Document object itself before it is passed on.
            document.country = country

            // The repository decides from the country code and the document whether another
            // country choice is needed first; otherwise the hint screen opens for page 1.
            val destination = if (countryRepository.needsCountrySelection(
                    country.code,
                    document
                )
            ) {
                SelectCountryFragment.newArgs(document, step.group)
            } else {
                DocumentHintFragment.destination(
                    DocPage(document, 1),
                    step.group
                )
            }
            navigation.navigate(destination)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateCanSkip()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the country is saved, so after a restore selectCountry rebuilds the list with
        // nothing chosen and Continue disabled.
        outState.putParcelable("SAVED_STATE_COUNTRY", selectedCountry)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        savedInstanceState?.getParcelable<Country>("SAVED_STATE_COUNTRY")
            ?.let { selectCountry(it) }
        // canSkip is recomputed before the observers start, because the Idle state reads it in
        // setUpSkipButton.
        updateCanSkip()
        setObservers()
        setupListeners()
    }

    companion object {
        fun newInstance(step: DocumentVerificationStep): Destination {
            // Packs the step under the key the step property reads back.
            val destinationId = R.id.toSelectDocument
            val args = Bundle()
            args.putParcelable("ARG_DOCUMENT_VERIFICATION_STEP", step)
            return Destination(destinationId, args)
        }
    }
}
