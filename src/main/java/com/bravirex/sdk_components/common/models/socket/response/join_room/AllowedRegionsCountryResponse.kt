/*
 * Wraps one optional country string, which decodes to null when absent.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.Serializable

@Serializable
data class AllowedRegionsCountryResponse(
    val country: String? = null
)
