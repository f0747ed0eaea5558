/*
 * Builds the dialing-code picker. It resolves the verification's country, narrows the country list
 * by the flow's allowed regions, and gives that list to SelectPhoneCodeAdapter. The adapter also
 * listens to the search view's queries. A row click publishes on the adapter's clickedCountry,
 * which this fragment observes to store the country and navigate back.
 */
package com.bravirex.sdk_components.feature.phonevalidation.fragment

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.feature_data.phonevalidation.data.repo.PhoneVerificationRepo
import countries.CountryRepository
import databinding.MetamapFragmentSelectDialingCodeBinding
import flow.Destination
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class SelectPhoneCodeFragment : BaseVerificationFragment(R.layout.metamap_fragment_select_dialing_code) {

    override val screenName: String = "selectDialingCode"

    private val binding by viewBinding(MetamapFragmentSelectDialingCodeBinding::bind)
    private val phoneVerificationRepo by inject<PhoneVerificationRepo>()
    private val countryRepository by inject<CountryRepository>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null result from findCountry leaves countryCodeFromSdk null, and that null is passed
        // on to the filter and to the selection fallback below.
        val countryCodeFromSdk = countryRepository.findCountry(verificationVm.countryCode)?.code
        val allCountryList = countryRepository.filterCountries(
            countryRepository.getCountries(emptyList()),
            countryCodeFromSdk,
            verificationFlow.ipValidation?.allowedRegions.orEmpty()
        )
        // With no SDK country, the first listed country is preselected; first() throws if the
        // filtered list is empty.
        val selectedCode = countryCodeFromSdk ?: allCountryList.first().code
        val adapter = SelectPhoneCodeAdapter(viewLifecycleOwner, allCountryList, selectedCode)
        binding.countryList.adapter = adapter
        // By the time this fires, the adapter has already set its selectedCountryCode to the
        // clicked country's code.
        adapter.clickedCountry.observe(viewLifecycleOwner) {
            onCountrySelected(it)
        }
        with(binding.searchView) {
            requestFocus()
            viewLifecycleOwner.lifecycleScope.launch {
                delay(50L)
                // Open Keyboard after setting focus after delay
                ContextCompat.getSystemService(requireContext(), InputMethodManager::class.java)?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
            }
            // Each text change re-filters rows by code, dialing code or name, ignoring case; blank
            // text restores the full list.
            setOnQueryTextListener(adapter)
        }
    }

    /**
     * Stores the selected country and navigates back
     */
    private fun onCountrySelected(country: Country) {
        phoneVerificationRepo.setCountry(country)
        navigation.navigateBack()
    }

    companion object {
        /**
         * The bundle carries no arguments; the fragment reads its country from verificationVm.
         */
        fun getNavigationCommand(): Destination = Destination(R.id.toSelectPhoneCode, Bundle())
    }

}
