/*
 * Serializable payload recording a selection's name and the newly chosen item, both plain strings.
 */
package com.bravirex.sdk_components.analytics.events.userAction

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
internal class UserSelectionEventData(
    @Required private val name: String,
    @Required private val newItem: String,
)
