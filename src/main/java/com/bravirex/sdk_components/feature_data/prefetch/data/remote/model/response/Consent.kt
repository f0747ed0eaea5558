/*
 * Holds one decoded consent record. Every field defaults to null, so a missing JSON key leaves it
 * null.
 */
package com.bravirex.sdk_components.feature_data.prefetch.data.remote.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Consent(
    val country: String? = null,
    val documents: List<String>? = null,
    val isConsentSigned: Boolean? = null,
    val stepId: String? = null,
    val signedAt: String? = null,
)
