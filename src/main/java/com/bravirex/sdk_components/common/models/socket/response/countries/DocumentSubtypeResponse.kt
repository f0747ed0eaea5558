/*
 * Decodes one document subtype, an id with its title, from JSON.
 */
package com.bravirex.sdk_components.common.models.socket.response.countries

import kotlinx.serialization.Serializable

@Serializable
data class DocumentSubtypeResponse(val id: String, val title: String)
