package com.bravirex.sdk_components.feature.phonevalidation.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SearchView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.Country
import phonecode.PhoneCodeViewHolder
import java.util.Locale

/**
 * Adapter for selecting phone codes with filtering functionality.
 *
 * @property lifecycleOwner The lifecycle owner to observe LiveData updates.
 * @property allCountries The original list of countries.
 * @property selectedCountryCode The code of the currently selected country.
 */
class SelectPhoneCodeAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val allCountries: List<Country>,
    var selectedCountryCode: String,
) : RecyclerView.Adapter<PhoneCodeViewHolder>(), SearchView.OnQueryTextListener {

    /**
     * LiveData representing the currently clicked country.
     */
    val clickedCountry = MutableLiveData<Country>()

    /**
     * LiveData representing the current search query.
     */
    private val searchQuery = MutableLiveData<String>()

    /**
     * MediatorLiveData representing the filtered list of countries.
     */
    private val filteredCountries: MediatorLiveData<List<Country>> = MediatorLiveData()

    init {
        // Combine the search query with the original list of countries
        filteredCountries.addSource(searchQuery) {
            // Filtering always starts from allCountries, not the previous result, so deleting
            // characters widens the list again.
            filteredCountries.value = filterCountries(allCountries, it)
        }

        // Observe changes to the filtered list of countries and notify the adapter
        filteredCountries.observe(lifecycleOwner) {
            // Each emission replaces the whole list, so the adapter refreshes everything rather
            // than individual rows.
            notifyDataSetChanged()
        }

        // Initialize with the full list of countries
        filteredCountries.value = allCountries
    }

    /**
     * Filters the list of countries based on the provided query.
     *
     * @param countries The list of countries to filter.
     * @param query The search query.
     * @return The filtered list of countries.
     */
    private fun filterCountries(countries: List<Country>, query: String?): List<Country> {
        // A null or whitespace-only query, such as "  ", shows every country in its original
        // order.
        return if (query.isNullOrBlank()) {
            countries
        } else {
            countries.filter { country ->
                val lowercaseQuery = query.lowercase(Locale.getDefault())
                // A row matches when the query appears in its code, its dial code as text, or its
                // name, ignoring case. For example, "44" matches any country whose dial code
                // contains 44.
                country.code.lowercase(Locale.getDefault()).contains(lowercaseQuery) || country.dialingCode.toString().lowercase(Locale.getDefault()).contains(lowercaseQuery) || country.name.lowercase(Locale.getDefault()).contains(lowercaseQuery)
            }
        }
    }

    override fun getItemCount(): Int {
        return filteredCountries.value?.size ?: 0
    }

    override fun onBindViewHolder(holder: PhoneCodeViewHolder, position: Int) {
        // Assumes position is within the current filtered list, whose size getItemCount reports.
        val country = filteredCountries.value?.get(position)!!
        // The row is marked as selected when its code equals selectedCountryCode. A click stores
        // the new code before publishing the country.
        holder.bind(country, country.code == selectedCountryCode) {
            selectedCountryCode = country.code
            clickedCountry.value = it
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhoneCodeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.metamap_item_phone_code, parent, false)
        return PhoneCodeViewHolder(view)
    }

    /**
     * Updates the search query when text changes.
     *
     * @param query The new search query.
     * @return `true` if the query was handled.
     */
    override fun onQueryTextChange(query: String?): Boolean {
        // A null query becomes "", which filterCountries treats as no filter.
        searchQuery.value = query ?: ""
        return true
    }

    /**
     * Handles search submission.
     *
     * @param query The search query.
     * @return `true` if the query was handled.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        // Submitting does nothing extra, because filtering already happens on every text change.
        return true
    }
}
