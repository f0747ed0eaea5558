/*
 * Holds decoded response data: optional text plus a list of Consent records.
 */
package com.bravirex.sdk_components.feature_data.prefetch.data.remote.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateVerificationInputDataResponse(
    val text: String? = null,
    @SerialName("consents")
    val consent: List<Consent>? = null,
)
