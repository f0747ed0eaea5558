/*
 * Serializable signal holding an optional application version string, null unless set.
 */
package com.bravirex.sdk_components.common.models.api.request.signals

import kotlinx.serialization.Serializable

@Serializable
data class ApplicationData(
    val version:String? = null
)
