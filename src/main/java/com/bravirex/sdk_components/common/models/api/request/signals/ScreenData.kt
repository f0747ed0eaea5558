/*
 * Serializable screen signals; width, height and brightness are nullable strings, not numbers.
 */
package com.bravirex.sdk_components.common.models.api.request.signals

import kotlinx.serialization.Serializable

@Serializable
data class ScreenData(
    val width: String? = null,
    val height: String? = null,
    val brightness: String? = null,
)
