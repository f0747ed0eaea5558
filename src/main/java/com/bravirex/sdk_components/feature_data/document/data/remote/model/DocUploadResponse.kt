package com.bravirex.sdk_components.feature_data.document.data.remote.model

import kotlinx.serialization.Serializable

/**
 * What the socket says about an uploaded document page: the type and country it was read as,
 * whether it was the document's last page and whether the document may be skipped.
 */
@Serializable
data class DocUploadResponse(
    val documentType: String? = null,
    val countryCode: String? = null,
    val isLastPage: Boolean? = null,
    val isSkippable: Boolean? = null,
)
