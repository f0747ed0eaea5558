package countries

import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.Document
import prefetch.PrefetchDataHolder

/**
 * Looks countries up in the catalog the socket sent (countries.list) and tells which documents
 * need a state or province.
 */
class CountryRepository(private val prefetchDataHolder: PrefetchDataHolder) {

    private val countries: List<Country> get() = prefetchDataHolder.countries ?: emptyList()

    /**
     * The catalog countries with the given codes, in catalog order; no codes means every country.
     */
    fun getCountries(codes: List<String>): List<Country> =
        if (codes.isEmpty()) countries else countries.filter { it.code in codes }

    fun findCountry(code: String?): Country? = countries.find { it.code == code }

    /**
     * Keeps the countries in the allowed regions (all of them when there are none) and puts the
     * country with the given code first.
     */
    fun filterCountries(countries: List<Country>, code: String?, allowedRegions: List<String>): List<Country> =
        countries.filter { allowedRegions.isEmpty() || it.code in allowedRegions }
            .sortedByDescending { it.code == code }

    /**
     * Only US states and Canadian provinces are asked for, and only for documents that have them.
     */
    fun requiresRegion(countryCode: String, document: Document): Boolean =
        document.requiresRegion && countryCode in REGION_COUNTRIES

    fun needsCountrySelection(countryCode: String, document: Document): Boolean =
        requiresRegion(countryCode, document)

    companion object {
        private val REGION_COUNTRIES = listOf("US", "CA")
    }
}
