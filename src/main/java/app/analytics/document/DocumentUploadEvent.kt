/*
 * Builds a "documentUpload" analytics event. Its payload joins the upload state, serialized to
 * JSON, with the page index and optional document details. Every document field is read
 * null-safely from params.
 */
package app.analytics.document

import pe.BaseAnalyticsEvent
import com.bravirex.sdk_components.analytics.events.document.DocumentVerificationEventDescription
import serializers.Factory
import upload.UploadEvent

class DocumentUploadEvent(
    private val uploadState: UploadEvent,
    private val pageIndex: Int = 0,
    private val params: DocumentUploadParams? = null,
) : BaseAnalyticsEvent<DocumentVerificationEventDescription>(
    "documentUpload",
    Factory.create(DocumentVerificationEventDescription::class)
) {

    override fun createData(): DocumentVerificationEventDescription {
        // When params is null, each document field is null except documentSide, which becomes
        // "back" because null is not true. pageIndex defaults to 0.
        return DocumentVerificationEventDescription(
            uploadEvent = uploadState.toJsonElement(),
            pageIndex = pageIndex,
            documentType = params?.documentType,
            documentName = params?.documentName,
            pageNumber = params?.pageNumber,
            documentCountry = params?.countryData?.country,
            documentTitle = params?.documentTitle,
            documentSide = if (params?.frontSide == true) "front" else "back",
            documentSubtype = params?.documentSubtype,
        )
    }
}
