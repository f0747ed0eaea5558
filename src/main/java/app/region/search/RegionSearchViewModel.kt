/*
 * Keeps the region names for a chosen country and publishes picker results through a StateFlow.
 * onCountrySelected fills the list with US states or Canadian provinces and should run before
 * search, which filters that list. selectItem then reports the final choice.
 */
package app.region.search

import androidx.lifecycle.ViewModel
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.feature_data.document.domain.model.Province
import com.bravirex.sdk_components.feature_data.document.domain.model.State
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import picker.PickItem

class RegionSearchViewModel : ViewModel() {

    private val items: MutableList<String> = mutableListOf()

    private val mutableState: MutableStateFlow<SearchState> = MutableStateFlow(SearchState.Idle)
    val state get() = mutableState as StateFlow<SearchState>

    fun search(input: String) {
        mutableState.value = SearchState.Idle

        // Matching is a case-insensitive substring test, so "ne" keeps any name containing "NE" or
        // "ne".
        val filteredItems = items.toList().filter { it.contains(input, ignoreCase = true) } .map { PickItem(it) }

        mutableState.value = SearchState.Results(filteredItems)
    }

    fun onCountrySelected(country: Country?) {
        mutableState.value = SearchState.Idle

        // A null country, or a code other than US or CA, stores an empty list, so later searches
        // return empty Results.
        val regions = when(country?.code) {
            "US" -> {
                State.values().map { it.label }
            }
            "CA" -> {
                Province.values().map { it.label }
            }

            else -> emptyList()
        }

        items.clear()
        items.addAll(regions)

        mutableState.value = SearchState.Results(regions.map { PickItem(it) })
    }

    fun selectItem(item: String) {
        mutableState.value = SearchState.Selected(item)
    }

    sealed class SearchState {
        object Idle: SearchState()
        class Results(val items: List<PickItem<String>>): SearchState()
        class Selected(val item: String): SearchState()
    }

}
