/*
 * Pairs a device name and model; kotlinx.serialization still encodes these private constructor
 * properties.
 */
package com.bravirex.sdk_components.analytics.events.wrappedEvent

import kotlinx.serialization.Serializable

@Serializable
internal class DeviceAnalyticsData(
    private val name: String,
    private val model: String
)
