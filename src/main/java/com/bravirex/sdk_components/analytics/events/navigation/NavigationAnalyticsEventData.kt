/*
 * Serializable payload for a navigation analytics event, pairing the current screen name with a
 * navigation state string.
 */
package com.bravirex.sdk_components.analytics.events.navigation

import kotlinx.serialization.Serializable

@Serializable
internal class NavigationAnalyticsEventData(
    private val currentScreen: String,
    private val navigationState: String

)
