/*
 * Pairs each of two navigation states with its lowercase string id.
 */
package com.bravirex.sdk_components.analytics.events.navigation

enum class NavigationState(val id: String) {
    OPENED("opened"),
    REOPENED("reopened"),
}
