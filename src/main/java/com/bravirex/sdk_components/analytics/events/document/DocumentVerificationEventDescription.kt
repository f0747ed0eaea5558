package com.bravirex.sdk_components.analytics.events.document

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * The payload of a documentUpload event; uploadEvent is the upload state as raw JSON.
 */
@Serializable
class DocumentVerificationEventDescription(
    private val uploadEvent: JsonElement,
    private val pageIndex: Int,
    private val documentType: String?,
    private val documentName: String?,
    private val pageNumber: Int?,
    private val documentCountry: String?,
    private val documentTitle: String?,
    private val documentSide: String,
    private val documentSubtype: String?,
)
