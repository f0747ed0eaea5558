/*
 * Base for analytics events whose JSON is built from a serializable payload: subclasses supply
 * payload() and the matching serializer, and toJsonElement encodes it.
 */
package com.bravirex.sdk_components.analytics.events.uploadState

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import upload.AnalyticsEvent

/**
 * [ComplexUploadState] is an intermediate class to send analytics
 * */
internal abstract class ComplexUploadState<T>(
    private val serializer: KSerializer<T>
) : AnalyticsEvent() {

    abstract fun payload(): T

    /**
     * Nulls and default values are written out, so each payload field appears in the JSON even
     * when left unset.
     */
    private val json = Json {
        explicitNulls = true
        encodeDefaults = true
    }

    override fun toJsonElement(): JsonElement = json.encodeToJsonElement(serializer,
        payload())
}
