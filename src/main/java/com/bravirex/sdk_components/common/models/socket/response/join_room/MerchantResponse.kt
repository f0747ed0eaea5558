/*
 * Serializable merchant part of the joinRoom flow; businessName may be absent.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.Serializable

@Serializable
data class MerchantResponse(
    val businessName: String? = null
)
