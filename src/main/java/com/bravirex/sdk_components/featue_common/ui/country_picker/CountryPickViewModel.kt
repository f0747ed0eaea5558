/*
 * Builds the country picker's list from prefetched verification data. The supported countries are
 * filtered through the repository and split into a suggested group, whose code matches the first
 * country code found in the initial inputs, and the rest. Every derived value is lazy, so nothing
 * is read from the holder or repository until search or showAllCountries first touches countries.
 */
package com.bravirex.sdk_components.featue_common.ui.country_picker

import androidx.lifecycle.ViewModel
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.verification.VerificationFlow
import countries.CountryRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import picker.PickItem
import prefetch.PrefetchDataHolder

class CountryPickViewModel(
    prefetchDataHolder: PrefetchDataHolder,
    private val countriesRepo: CountryRepository
) : ViewModel() {

    private val verificationFlow: VerificationFlow by lazy { prefetchDataHolder.verificationFlow }
    private val initialInputs: List<Input> by lazy { prefetchDataHolder.inputs }

    private val supportedCountries: List<Country> by lazy {
        countriesRepo.getCountries(verificationFlow.supportedCountries)
    }

    private val countryCode by lazy {
        // Takes the first input that carries a country code, then keeps only the code of the
        // matching repository country; it is null if no input has a code or no country matches.
        countriesRepo.findCountry(initialInputs.firstNotNullOfOrNull { it.inputData?.countryCode })?.code
    }

    private val allowedRegions: List<String> by lazy {
        verificationFlow.ipValidation?.allowedRegions ?: emptyList()
    }

    private val countries by lazy {
        // partition keeps the input order: first holds the countries whose code equals countryCode
        // and second holds all the others, so search and showAllCountries can treat the two groups
        // separately.
        countriesRepo.filterCountries(supportedCountries, countryCode, allowedRegions).partition { it.code == countryCode }
    }

    val state = MutableStateFlow<ViewState>(ViewState.Idle)


    fun search(input: String) {
        // Idle is set just before Loaded; a StateFlow keeps only its latest value, so a slow
        // collector may see only the Loaded list.
        state.value = ViewState.Idle
        val suggested = countries.first.toMutableList().filter { it.name.contains(input, ignoreCase = true) }
        val all = countries.second.toMutableList().filter { it.name.contains(input, ignoreCase = true) }
        state.value = ViewState.Loaded(buildItems(suggested, all))
    }

    fun showAllCountries() {
        state.value = ViewState.Idle
        state.value = ViewState.Loaded(
            buildItems(countries.first, countries.second)
        )
    }

    fun selectCountry(country: Country) {
        state.value = ViewState.CountrySelected(country)
    }

    // Puts a section title before the suggested block and before the remaining countries
    private fun buildItems(suggested: List<Country>, all: List<Country>): List<PickItem<Country>> {
        return mutableListOf<PickItem<Country>>().apply {
            addAll(suggested.map { PickItem(it) })
            addAll(all.map { PickItem(it) })
            if (suggested.isNotEmpty()) {
                add(0, PickItem(title = "title_type_suggested"))
                // The index is suggested.size + 1 because the suggested title already sits at 0.
                // With 1 suggested and 3 others, the list becomes [suggested title, s, all title,
                // a1, a2, a3]. When both lists are empty, no title is added.
                if (all.isNotEmpty()) add(suggested.size + 1, PickItem(title = "title_type_all"))
            } else if (all.isNotEmpty()) {
                add(0, PickItem(title = "title_type_all"))
            }
        }.toList()
    }

    sealed class ViewState {
        object Idle : ViewState()
        /**
         * Loaded and CountrySelected are plain classes, so each new instance counts as a change to
         * the StateFlow even when its contents are equal.
         */
        class Loaded(val items: List<PickItem<Country>>) : ViewState()
        class CountrySelected(val country: Country) : ViewState()
    }
}
