/*
 * Error payload whose details key is kept as an untyped JSON element, so its shape is not fixed
 * here.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every field defaults to null, so an absent key decodes to null.
 */
@Serializable
data class ErrorResponse(
    val code: String? = null,
    val severity: String? = null,
    val optional: Boolean? = null,
    @SerialName("details")
    val detail: JsonElement? = null,
)
