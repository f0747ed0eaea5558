/*
 * Serializable payload for an e-sign verification analytics event: the upload state as raw JSON,
 * the count of documents to sign, and an optional message.
 */
package com.bravirex.sdk_components.analytics.events.eSign

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal class ESignVerificationAnalyticsEventData(
    private val uploadState: JsonElement,
    private val documentsToSignCount: Int,
    private val message:String?
)
