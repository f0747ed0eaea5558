/*
 * Serializable network signals for an API request; every field is nullable and defaults to null.
 */
package com.bravirex.sdk_components.common.models.api.request.signals

import kotlinx.serialization.Serializable

@Serializable
data class NetworkData(
    val isConnectedViaCellular: Boolean? = null,
    val isConnectedViaWiFi: Boolean? = null,
    val isocc: String? = null
)
