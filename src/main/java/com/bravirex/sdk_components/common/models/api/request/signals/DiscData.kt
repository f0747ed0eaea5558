package com.bravirex.sdk_components.common.models.api.request.signals

import kotlinx.serialization.Serializable

/**
 * The formatted sizes DiscInfo reports; every field defaults to null.
 */
@Serializable
data class DiscData(
    val totalSpace: String? = null,
    val usedSpace: String? = null,
    val freeSpace: String? = null,
)
