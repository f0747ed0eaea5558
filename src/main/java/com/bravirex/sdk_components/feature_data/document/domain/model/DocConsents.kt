package com.bravirex.sdk_components.feature_data.document.domain.model

import kotlinx.serialization.Serializable

/**
 *
 * Represents a single document consent entry of the consents request.
 * @property stepId The unique identifier of the document consent step.
 * @property isConsentSigned Indicates whether the consent is signed or not.
 * @property signedAt The date and time when the consent was signed.
 * @property selectedCountry The country selected for the consent.
 * @property documents The list of documents related to the consent.
 */
@Serializable
internal data class DocConsents(
    val stepId: String,
    val isConsentSigned: Boolean,
    val signedAt: String, //  date-time
    val selectedCountry: String,
    val documents: List<String>,
)
