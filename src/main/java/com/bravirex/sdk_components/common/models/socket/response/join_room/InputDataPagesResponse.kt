/*
 * Holds one optional front flag, null when the payload omits it.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.Serializable

@Serializable
data class InputDataPagesResponse(
    val front: Boolean? = null
)
