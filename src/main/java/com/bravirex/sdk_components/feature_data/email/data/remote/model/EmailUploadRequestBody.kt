/*
 * Serializable request envelope that pairs the input type with its email payload under the keys
 * data and inputType.
 */
package com.bravirex.sdk_components.feature_data.email.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class EmailUploadRequestBody(
    @SerialName("data") val data: EmailUploadData? = null,
    @SerialName("inputType") val inputType: String? = null
)
