/*
 * Holds uploadState as a raw JsonElement, so any JSON value can be carried without a fixed schema.
 */
package com.bravirex.sdk_components.analytics.events.webVerification

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal class WebVerificationAnalyticsEventData(
    private val uploadState: JsonElement,
)
