/*
 * Serializable verification analytics payload; state and step are raw JsonElements written
 * unchanged, and nothing here ties requiredDocumentsCount to the size of requiredDocuments.
 */
package com.bravirex.sdk_components.analytics.events.verification

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal class VerificationAnalyticsEventData(
    @Required private val requiredDocuments: List<String>,
    @Required private val verificationState: JsonElement,
    @Required private val verificationStep: JsonElement,
    @Required private val requiredDocumentsCount: Int,
    @Required private val biometryType: String,
)
