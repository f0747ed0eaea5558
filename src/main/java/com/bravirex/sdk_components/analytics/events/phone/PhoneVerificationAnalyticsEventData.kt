/*
 * Serializable payload for a phone verification analytics event; country code and code retry count
 * default to null when omitted.
 */
package com.bravirex.sdk_components.analytics.events.phone

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal class PhoneVerificationAnalyticsEventData(
    private val uploadState: JsonElement,
    private val countryCode: String? = null,
    private val codeRetriesCount: Int? = null,
)
