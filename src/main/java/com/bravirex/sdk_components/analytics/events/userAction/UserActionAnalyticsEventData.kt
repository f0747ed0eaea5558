/*
 * Carries a user action analytics payload for kotlinx serialization; the action type is a raw
 * JsonElement, written into the output unchanged.
 */
package com.bravirex.sdk_components.analytics.events.userAction

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal class UserActionAnalyticsEventData(
    @Required private val userActionType: JsonElement,
    @Required private val currentScreen: String,
    @Required private val uiElement: String,
)
