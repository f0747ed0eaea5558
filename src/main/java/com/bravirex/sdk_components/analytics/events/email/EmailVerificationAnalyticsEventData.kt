/*
 * Serializable payload for an email verification analytics event; codeRetriesCount defaults to
 * null, and kotlinx skips default values unless encodeDefaults is set.
 */
package com.bravirex.sdk_components.analytics.events.email

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal class EmailVerificationAnalyticsEventData(
    private val uploadState: JsonElement,
    private val codeRetriesCount: Int? = null
)
