/*
 * Decodes an IP validation result; allowedRegions is null, not empty, when the key is absent.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.Serializable

@Serializable
data class IpValidationResponse(
    val allowedRegions: List<AllowedRegionsCountryResponse>? = null
)
