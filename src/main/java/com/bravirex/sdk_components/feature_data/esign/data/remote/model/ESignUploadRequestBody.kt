/*
 * Serializable upload request body wrapping one optional ESignData record in its data field.
 */
package com.bravirex.sdk_components.feature_data.esign.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
internal class ESignUploadRequestBody(
    private val data: ESignData? = null,
)
