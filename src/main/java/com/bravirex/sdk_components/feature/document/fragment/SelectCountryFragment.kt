/*
 * Lets the user choose the country of a document, plus a state or province where the repository
 * says one is needed, then moves to the document hint screen or skips the document. onCreate
 * restores selectedCountry and selectedRegion, and onViewCreated starts collectors on three view
 * models. Idle skip state draws the screen through showContent, which builds the country and
 * region labels and the Next button. Picker choices come back through two activity-scoped view
 * models and update the shared selection fields, after which updateNextButton is rerun. Next
 * writes country and region into the passed Document before navigating; skip goes through
 * DocSkipVm, whose Loading, Success and Error states this screen renders.
 */
package com.bravirex.sdk_components.feature.document.fragment

import analytics.UserActionUploadState
import analytics.UserClickUploadState
import analytics.UserSelectionUploadState
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import binding.MetamapFragmentSelectCountryBinding
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.MetamapStringIds
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.DocPage
import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.country_picker.CountryPickFragment
import com.bravirex.sdk_components.featue_common.ui.country_picker.CountryPickViewModel
import com.bravirex.sdk_components.featue_common.ui.country_picker.StateProvincePickFragment
import com.bravirex.sdk_components.feature.document.doc_hint.DocSkipVm
import com.bravirex.sdk_components.feature.document.doc_hint.DocumentHintFragment
import com.bravirex.sdk_components.feature_data.document.domain.model.Province
import com.bravirex.sdk_components.feature_data.document.domain.model.State
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import countries.CountryRepository
import app.documenttype.DocumentTypeHelper
import flow.Destination
import kotlinx.coroutines.flow.FlowCollector
import media.loadResource
import media.setDebouncedClickListener
import app.region.search.RegionSearchViewModel
import analytics.AnalyticsTracker

internal class SelectCountryFragment : BaseVerificationFragment(R.layout.metamap_fragment_select_country) {
    companion object {
        private const val ARG_DOCUMENT = "ARG_DOCUMENT"
        private const val ARG_DOCUMENT_GROUP = "ARG_DOCUMENT_GROUP"
        private const val ARG_SKIPPABLE = "ARG_SKIPPABLE"

        /**
         * Packs the document, its group and the skip flag under the keys read by the lazy
         * properties below; skippable defaults to false, so the skip link stays hidden unless a
         * caller passes true.
         */
        fun newArgs(
            doc: Document,
            documentGroup: Int,
            skippable: Boolean = false
        ): Destination {
            return Destination(
                R.id.toSelectCountry,
                Bundle().apply {
                    putParcelable(ARG_DOCUMENT, doc)
                    putInt(ARG_DOCUMENT_GROUP, documentGroup)
                    putBoolean(ARG_SKIPPABLE, skippable)
                }
            )
        }
    }

    /**
     * The !! makes this fragment depend on arguments built by newArgs; without a parcelable
     * document it throws on first access. This same instance gets country and region written into
     * it when Next is pressed.
     */
    private val document: Document by lazy { requireArguments().getParcelable(ARG_DOCUMENT)!! }
    private val documentGroup: Int by lazy { requireArguments().getInt(ARG_DOCUMENT_GROUP) }
    private val skippable: Boolean by lazy { requireArguments().getBoolean(ARG_SKIPPABLE) }
    override val screenName: String = "documentCountrySelect"

    /**
     * Fragment fields rather than view state, so they survive view recreation and are saved in
     * onSaveInstanceState; selectedRegion is cleared whenever a different country is chosen.
     */
    private var selectedCountry: Country? = null
    private var selectedRegion: String? = null

    private val binding: MetamapFragmentSelectCountryBinding by ViewBindingDelegate { fragment ->
        MetamapFragmentSelectCountryBinding.bind(fragment.requireView())
    }
    private val countryRepository: CountryRepository by inject()
    /**
     * Activity scope is what lets the separately navigated picker fragments hand their selection
     * back to this fragment.
     */
    private val countryPickViewModel: CountryPickViewModel by activityViewModel()
    private val regionSearchViewModel: RegionSearchViewModel by activityViewModel()
    private val docSkipVm: DocSkipVm by viewModel()

    private fun openCountryPicker() {
        val title = getString(MetamapStringIds.metamap_label_select_country_of_document)
        navigation.navigate(CountryPickFragment.create(title))
    }


    private fun showLoading() {
        // When skipping is possible the link is made INVISIBLE, so it keeps its layout space while
        // loading; otherwise it is removed with GONE.
        binding.utvSkip.visibility = if (skippable) View.INVISIBLE else View.GONE
        binding.progressBar.visibility = View.VISIBLE
        binding.btnNext.visibility = View.INVISIBLE
        binding.tvCountry.isEnabled = false
        binding.tvRegion.isEnabled = false
        binding.btnNext.isEnabled = false
    }

    private fun openRegionPicker() {
        if (activity == null) return
        // Returns without navigating if no country is selected or the repository cannot find its
        // code.
        val country = countryRepository.findCountry(selectedCountry?.code) ?: return
        navigation.navigate(StateProvincePickFragment.forCountry(country))
    }

    private fun setObservers() {
        // Tied to the view lifecycle, so each new view gets its own collectors and old ones stop
        // with the old view.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            docSkipVm.state.collect(object : FlowCollector<DocSkipVm.SkipState> {
                override suspend fun emit(value: DocSkipVm.SkipState) {
                    when (value) {
                        is DocSkipVm.SkipState.Idle -> showContent()
                        is DocSkipVm.SkipState.Loading -> showLoading()
                        is DocSkipVm.SkipState.Success -> navigation.proceed()
                        is DocSkipVm.SkipState.Error -> {
                            Toast.makeText(
                                requireContext(),
                                getString(MetamapStringIds.metamap_label_something_went_wrong),
                                Toast.LENGTH_LONG
                            ).show()
                            docSkipVm.reset()
                        }
                    }
                }
            })
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            countryPickViewModel.state.collect(object : FlowCollector<CountryPickViewModel.ViewState> {
                override suspend fun emit(value: CountryPickViewModel.ViewState) {
                    // Comparing with selectedCountry means a repeated emission of the same country
                    // neither wipes the chosen region nor logs the analytics event again.
                    if (value is CountryPickViewModel.ViewState.CountrySelected && selectedCountry != value.country) {
                        // A new country invalidates the previously chosen region
                        selectedRegion = null
                        selectedCountry = value.country
                        AnalyticsTracker.track(
                            UserActionUploadState(
                                UserSelectionUploadState(selectedCountry!!.code),
                                screenName,
                                "documentSelector"
                            )
                        )
                        binding.tvCountry.text = selectedCountry!!.name
                        setupRegionLabel(selectedCountry!!.code)
                        updateNextButton(selectedCountry?.code, selectedRegion)
                    }
                }
            })
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            regionSearchViewModel.state.collect(object :
                FlowCollector<RegionSearchViewModel.SearchState> {
                override suspend fun emit(value: RegionSearchViewModel.SearchState) {
                    // The region label is accepted as is; it is not checked against the selected
                    // country.
                    if (value is RegionSearchViewModel.SearchState.Selected && selectedRegion != value.item) {
                        selectedRegion = value.item
                        AnalyticsTracker.track(
                            UserActionUploadState(
                                UserSelectionUploadState(value.item),
                                screenName,
                                "documentSelector"
                            )
                        )
                        binding.tvRegion.text = selectedRegion
                        updateNextButton(selectedCountry?.code, selectedRegion)
                    }

                }
            })
        }
    }

    /**
     * The enabled flag and arguments are captured by the click listener, so this must be rerun
     * after every selection change to refresh both. Example: a country where requiresRegion is
     * true with region null gives false; once a region label arrives the next call gives true. A
     * country needing no region is enabled with region null.
     */
    private fun updateNextButton(countryCode: String?, region: String?) {
        // A country is required, plus a region where the document needs one
        val enabled =
            countryCode != null && (!countryRepository.requiresRegion(countryCode, document) || region != null)
        binding.btnNext.isEnabled = enabled
        binding.btnNext.setOnClickListener {
            // The click is tracked before the enabled check, so blocked presses are still
            // recorded.
            AnalyticsTracker.track(
                UserActionUploadState(
                    UserClickUploadState(),
                    screenName,
                    "nextButton"
                )
            )
            if (enabled) {
                document.country = selectedCountry
                // Only US and CA get a region code, looked up from the displayed label; any other
                // country stores null even if a region was picked.
                document.region =
                    when (countryCode) {
                        "US" -> State.findCodeByLabel(region)
                        "CA" -> Province.findCodeByLabel(region)
                        else -> null
                    }
                val destination = DocumentHintFragment.destination(
                    DocPage(document, 1),
                    documentGroup,
                )
                navigation.navigate(destination)
            }
        }
    }

    /**
     * The result of skip comes back through docSkipVm.state, which drives the Loading, Success and
     * Error handling in setObservers.
     */
    private fun setupSkipButton() {
        binding.utvSkip.apply {
            if (skippable) {
                setDebouncedClickListener {
                    docSkipVm.skip(
                        document.id,
                        documentGroup
                    )
                }
                visibility = View.VISIBLE
            } else visibility = View.GONE
        }
    }

    /**
     * Exactly one available country turns off the picker; an empty list or two or more countries
     * leave it clickable. With one country already selected, its name is put on a second line
     * under the document title and the country label is hidden.
     */
    private fun setupCountryLabels(filtered: List<Country>) {
        // With a single available country the picker is not offered
        val enabled = filtered.size != 1
        if (selectedCountry != null) {
            if (enabled) {
                binding.tvCountry.text = selectedCountry!!.name
                binding.tvCountry.visibility = View.VISIBLE
            } else {
                binding.tvDocument.text = "${
                    DocumentTypeHelper.getDocumentTitle(
                        requireContext(),
                        document
                    )
                }\n${selectedCountry!!.name}"
                binding.tvCountry.visibility = View.GONE
            }
            // Runs only in the non-null branch, which meets setupRegionLabel's need for a selected
            // country.
            setupRegionLabel(selectedCountry!!.code)
        } else {
            binding.tvDocument.text = DocumentTypeHelper.getDocumentTitle(requireContext(), document)
            binding.tvCountry.visibility = View.VISIBLE
            binding.tvCountry.text =
                getString(MetamapStringIds.metamap_label_select_country_of_document)
        }
        // Set after setupRegionLabel, so it reinstalls a listener that setupRegionLabel may have
        // cleared; in that case the label stays disabled, so the country still cannot be changed.
        binding.tvCountry.setOnClickListener { if (enabled) openCountryPicker() }
    }

    /**
     * Runs on each Idle skip state, undoing showLoading and rebuilding labels from current
     * selection.
     */
    private fun showContent() {
        binding.progressBar.visibility = View.INVISIBLE
        binding.btnNext.visibility = View.VISIBLE
        setupSkipButton()
        binding.tvCountry.isEnabled = true
        binding.tvRegion.isEnabled = true
        binding.tvDocument.text = DocumentTypeHelper.getDocumentTitle(requireContext(), document)
        binding.ivMain.loadResource(DocumentTypeHelper.getDocumentIcon(document))
        // The offered countries start from the flow's supported list and are narrowed by the
        // verification's country code and the IP-validation regions.
        val countries = countryRepository.getCountries(verificationFlow.supportedCountries)
        val selectedCountryCode =
            countryRepository.findCountry(verificationVm.countryCode)?.code
        // No IP validation configuration means no region restriction is passed to the filter.
        val allowedRegions = verificationFlow.ipValidation?.allowedRegions ?: emptyList()
        setupCountryLabels(
            countryRepository.filterCountries(
                countries,
                selectedCountryCode,
                allowedRegions
            )
        )
        // Reapplies Next state from the current selection, which matters after restoring state or
        // returning from a picker.
        updateNextButton(selectedCountry?.code, selectedRegion)
    }

    /**
     * Callers must have set selectedCountry first, since the label text below dereferences it with
     * !!.
     */
    private fun setupRegionLabel(countryCode: String) {
        val requiresRegion = countryRepository.requiresRegion(countryCode, document)
        // Once a country needing a region is chosen, the country label is locked so the pair stays
        // consistent.
        if (requiresRegion) {
            binding.tvRegion.visibility = View.VISIBLE
            binding.tvCountry.isEnabled = false
            binding.tvCountry.setOnClickListener(null)
        } else binding.tvRegion.visibility = View.GONE
        // A chosen region is shown as is; otherwise US and CA get a prompt and other countries an
        // empty label.
        binding.tvRegion.text = selectedRegion ?: when (selectedCountry!!.code) {
            "US" -> getString(MetamapStringIds.metamap_label_select_state_of_document)

            "CA" -> getString(MetamapStringIds.metamap_label_select_province)

            else -> ""
        }
        binding.tvRegion.setOnClickListener { openRegionPicker() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins; otherwise any country already on the document is preselected. The
        // region comes only from saved state, so a fresh screen never starts with one even if the
        // document has a region.
        selectedCountry =
            savedInstanceState?.getParcelable<Country>("selected_country") ?: document.country
        selectedRegion = savedInstanceState?.getString("selected_region")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The keys must match those read in onCreate.
        outState.putParcelable("selected_country", selectedCountry)
        outState.putString("selected_region", selectedRegion)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered on every view creation, since the collectors stop along with the previous
        // view.
        setObservers()
    }
}
