/*
 * Builds the analytics parameters for one document page from the page and the document it belongs
 * to.
 */
package mapping

import app.analytics.document.DocumentUploadParams
import com.bravirex.sdk_components.analytics.events.document.DocumentCountryAnalyticsData
import com.bravirex.sdk_components.common.models.clean.CustomDoc
import com.bravirex.sdk_components.common.models.clean.DocPage
import com.bravirex.sdk_components.common.models.clean.NationalId

/**
 * The analytics description of one document page.
 */
object DocumentUploadParamsMapper {

    /**
     * The subtype comes only from a national ID, and the title is its subtype title, else a custom
     * document's name, else null. A document with no country sends no country data.
     */
    fun create(docPage: DocPage<*>): DocumentUploadParams {
        val document = docPage.document
        return DocumentUploadParams(
            frontSide = docPage.isFrontSide,
            documentType = document.documentType,
            documentName = document.id,
            pageNumber = docPage.index,
            documentSubtype = (document as? NationalId)?.documentSubtypeId,
            documentTitle = (document as? NationalId)?.documentSubtypeTitle ?: (document as? CustomDoc)?.name,
            countryData = document.country?.let { DocumentCountryAnalyticsData(it.code) },
        )
    }
}
