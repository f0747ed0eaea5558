/*
 * Serializable payload for a process state analytics event; the biometry type is written to JSON
 * under the key "details".
 */
package com.bravirex.sdk_components.analytics.events.process

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal class ProcessStateAnalyticsEventData(
    private val state: JsonElement,
    @SerialName("details")
    private val biometryType: String
)
