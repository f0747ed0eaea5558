/*
 * Serializable payload of an email verification input. Every field is nullable with a null
 * default, so callers set only what each step needs.
 */
package com.bravirex.sdk_components.feature_data.email.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class EmailUploadData(
    @SerialName("emailAddress") val emailAddress: String? = null,
    @SerialName("locale") val locale: String? = null,
    @SerialName("confirmationCode") val confirmationCode: String? = null
)
