/*
 * Pins two Brazil-only document rules. isBrazilianDrivingLicense is true only for a DrivingLicense
 * whose country is Brazil; it is false for another country, for no country, and for a Brazilian
 * NationalId. requiresCpf is true only for a Brazilian NationalId. skipsCpfEntry becomes true once
 * that ID's DocMetadata carries a CPF.
 */
package documents

import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.DocMetadata
import com.bravirex.sdk_components.common.models.clean.DrivingLicense
import com.bravirex.sdk_components.common.models.clean.NationalId
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BrazilianDocumentsTest {

    private val brazil = Country("BR", "Brazil", 55, false, null)
    private val mexico = Country("MX", "Mexico", 52, false, null)

    @Test
    fun onlyABrazilianDrivingLicenceIsTheOnePageLicence() {
        assertTrue(DrivingLicense(brazil).isBrazilianDrivingLicense())
        assertFalse(DrivingLicense(mexico).isBrazilianDrivingLicense())
        assertFalse(DrivingLicense().isBrazilianDrivingLicense())
        assertFalse(NationalId(brazil).isBrazilianDrivingLicense())
    }

    @Test
    fun aBrazilianNationalIdAsksForTheCpfUntilItCarriesOne() {
        assertTrue(NationalId(brazil).requiresCpf())
        assertFalse(NationalId(mexico).requiresCpf())
        assertFalse(DrivingLicense(brazil).requiresCpf())

        assertFalse(NationalId(brazil).skipsCpfEntry)
        assertTrue(NationalId(brazil, metadata = DocMetadata("529.982.247-25")).skipsCpfEntry)
    }
}
