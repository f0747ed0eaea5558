/*
 * Optional error text and attempts count, each null whenever the payload omits that key.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.Serializable

@Serializable
data class ErrorDetailsResponse(
    val text: String? = null,
    val attemptsLeft: Int? = null,
)
