/*
 * Serializable payload of two required strings, a name and a source.
 */
package com.bravirex.sdk_components.analytics.events.uploadState

import kotlinx.serialization.Serializable

@Serializable
internal class MediaObtainedData(
    private val name: String,
    private val source: String
)
