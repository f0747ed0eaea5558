package com.bravirex.sdk_components.common.models.api.request.signals

import kotlinx.serialization.Serializable

/**
 * What CarrierInfo reads; every field defaults to null.
 */
@Serializable
data class CarrierData(
    val simCountryIso: String? = null,
    val networkOperatorName: String? = null,
    val isSipPhone: Boolean? = null,
)
