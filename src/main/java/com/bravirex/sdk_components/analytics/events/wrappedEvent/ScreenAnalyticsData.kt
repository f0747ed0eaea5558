/*
 * Carries a width and height as two integers, encoded by the generated kotlinx serializer.
 */
package com.bravirex.sdk_components.analytics.events.wrappedEvent

import kotlinx.serialization.Serializable

@Serializable
internal class ScreenAnalyticsData(
    private val width: Int,
    private val height: Int
)
