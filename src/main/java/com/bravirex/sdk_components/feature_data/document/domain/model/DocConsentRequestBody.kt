package com.bravirex.sdk_components.feature_data.document.domain.model

import kotlinx.serialization.Serializable

/**
 *
 * Represents the request body for document consents submission to api.
 * @property data The data object containing consents.
 */

@Serializable
internal data class DocConsentRequestBody(var data: Data? = null)
