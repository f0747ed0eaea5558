/*
 * Decodes an input's data block with kotlinx.serialization; the JSON key "pages" fills
 * inputDataPages, and absent keys leave fields null.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InputDataResponse(
    @SerialName("pages")
    val inputDataPages: InputDataPagesResponse? = null,
    val countryCode: String? = null
)
