/*
 * Holds optional fields for a serializable request body. Each defaults to null, and metadata
 * accepts any JSON value.
 */
package com.bravirex.sdk_components.feature_data.prefetch.data.remote.model.request

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class CreateVerificationRequestBody(
    val flowId: String? = null,
    val identityId: String? = null,
    val metadata: JsonElement? = null,
    val configurationId: String? = null,
    val encryptionConfigurationId: String? = null,
)
