package com.bravirex.sdk_components.feature_data.document.data.remote.model

import kotlinx.serialization.Serializable

/**
 * What the backend reports about an uploaded document page: the type and country it recognised,
 * whether this page was the document's last one and whether the next side may be skipped.
 */
@Serializable
data class DocUploadResponse(
    val documentType: String? = null,
    val countryCode: String? = null,
    val isLastPage: Boolean? = null,
    val isSkippable: Boolean? = null,
)
