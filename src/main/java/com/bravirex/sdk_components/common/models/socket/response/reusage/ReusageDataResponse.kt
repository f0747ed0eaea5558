/*
 * Decodes a reusage socket response holding a found flag and a list of InputResponse entries; a
 * missing key leaves its field null.
 */
package com.bravirex.sdk_components.common.models.socket.response.reusage

import com.bravirex.sdk_components.common.models.socket.response.join_room.InputResponse
import kotlinx.serialization.Serializable

@Serializable
data class ReusageDataResponse(
    val found: Boolean? = null,
    val inputs: List<InputResponse>? = null,
)
