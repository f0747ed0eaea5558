/*
 * Carries the document details that DocumentUploadEvent copies into its payload. Only frontSide
 * and documentType are required.
 */
package app.analytics.document

import com.bravirex.sdk_components.analytics.events.document.DocumentCountryAnalyticsData

class DocumentUploadParams(
    val frontSide: Boolean,
    val documentType: String,
    val documentName: String?,
    val pageNumber: Int?,
    val documentSubtype: String?,
    val documentTitle: String?,
    val countryData: DocumentCountryAnalyticsData?,
)
