/*
 * Checks how DocumentUploadParamsMapper turns a document page into upload parameters: side, type,
 * name, page, subtype, title and country.
 */
package mapping

import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.DocPage
import com.bravirex.sdk_components.common.models.clean.NationalId
import com.bravirex.sdk_components.common.models.clean.Passport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class DocumentUploadParamsMapperTest {

    @Test
    fun theBackPageOfANationalIdSubtypeCarriesItsSideTypeSubtypeAndCountry() {
        val nationalId = NationalId(
            Country("CO", "Colombia", 57, false, null),
            documentSubtypeTitle = "Cédula de extranjería",
            documentSubtypeId = "foreigner-id",
        )

        // Page 2 is a back page, so frontSide is false. The subtype and its title come from the
        // NationalId.
        val params = DocumentUploadParamsMapper.create(DocPage(nationalId, 2))

        assertFalse(params.frontSide)
        assertEquals("nationalId", params.documentType)
        assertEquals("national-id", params.documentName)
        assertEquals(2, params.pageNumber)
        assertEquals("foreigner-id", params.documentSubtype)
        assertEquals("Cédula de extranjería", params.documentTitle)
        assertEquals("CO", params.countryData?.country)
    }

    @Test
    fun aPassportWithoutCountryIsAFrontPageWithNoCountryData() {
        // Page 1 is the front. A Passport built with no country gives no country data and no
        // subtype.
        val params = DocumentUploadParamsMapper.create(DocPage(Passport(), 1))

        assertTrue(params.frontSide)
        assertEquals("passport", params.documentType)
        assertNull(params.documentSubtype)
        assertNull(params.countryData)
    }
}
