/*
 * Pairs a name and version string; its private fields are still serialized, since
 * kotlinx.serialization encodes them.
 */
package com.bravirex.sdk_components.analytics.events.wrappedEvent

import kotlinx.serialization.Serializable

@Serializable
internal class OSAnalyticsData(private val name: String, private val version: String)
