/*
 * Holds optional locale readings such as language, time zone, country and currency for a
 * serialized request.
 */
package com.bravirex.sdk_components.common.models.api.request.signals

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wire keys carry a current prefix, e.g. timeZone becomes currentTZ, and missing keys decode to
 * null.
 */
@Serializable
data class LocalData(
    @SerialName("currentLanguage")
    val language: String? = null,

    @SerialName("currentTZ")
    val timeZone: String? = null,

    @SerialName("currentTZName")
    val timeZoneName: String? = null,

    @SerialName("currentCountry")
    val country: String? = null,

    @SerialName("currentCurrency")
    val currency: String? = null,

    val currentCurrencySymbol: String? = null,

    val usesMetricSystem: Boolean? = null,
)
