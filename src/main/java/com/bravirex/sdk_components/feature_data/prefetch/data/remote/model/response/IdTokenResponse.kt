package com.bravirex.sdk_components.feature_data.prefetch.data.remote.model.response

import kotlinx.serialization.Serializable

/**
 * The payload of the id token (its second segment); the other claims are not read.
 */
@Serializable
data class IdTokenResponse(
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val scopes: List<String>? = null,
)
