/*
 * Checks CountryRepository over a PrefetchDataHolder that holds the US, Mexico and Canada in that
 * order. An empty code list from getCountries gives back all three in holder order.
 * filterCountries puts the user's country first and, when given allowed codes, drops the others.
 * requiresRegion holds for US and Canadian national IDs, but not for a Mexican one or a US
 * passport.
 */
package countries

import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.NationalId
import com.bravirex.sdk_components.common.models.clean.Passport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import prefetch.PrefetchDataHolder

class CountryRepositoryTest {

    private val us = Country("US", "United States", 1, false, null)
    private val mx = Country("MX", "Mexico", 52, false, null)
    private val ca = Country("CA", "Canada", 1, false, null)
    private val repository = CountryRepository(PrefetchDataHolder().apply { countries = listOf(us, mx, ca) })

    @Test
    fun theFlowsCountriesAreKeptToTheAllowedRegionsWithTheUsersCountryFirst() {
        val supported = repository.getCountries(listOf("US", "MX", "CA"))

        // With no allowed codes, all three stay and Mexico, the user's country, moves ahead of the
        // US.
        assertEquals(listOf(mx, us, ca), repository.filterCountries(supported, "MX", emptyList()))
        // Allowed US and CA removes Mexico, and Canada leads even though the allowed list names
        // the US first.
        assertEquals(listOf(ca, us), repository.filterCountries(supported, "CA", listOf("US", "CA")))
        assertEquals(listOf(us, mx, ca), repository.getCountries(emptyList()))
    }

    @Test
    fun onlyUsAndCanadianDocumentsWithRegionsAskForAStateOrProvince() {
        assertTrue(repository.needsCountrySelection("US", NationalId()))
        assertTrue(repository.requiresRegion("CA", NationalId()))
        assertFalse(repository.requiresRegion("MX", NationalId()))
        assertFalse(repository.requiresRegion("US", Passport()))
    }
}
