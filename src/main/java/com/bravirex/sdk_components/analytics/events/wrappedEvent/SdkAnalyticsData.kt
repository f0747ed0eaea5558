/*
 * Pairs a type and version string into one serializable value, with neither checked here.
 */
package com.bravirex.sdk_components.analytics.events.wrappedEvent

import kotlinx.serialization.Serializable

@Serializable
internal class SdkAnalyticsData(private val type: String, private val version: String)
