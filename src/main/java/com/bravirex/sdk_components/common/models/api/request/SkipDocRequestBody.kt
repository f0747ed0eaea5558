/*
 * Serializable request body with an optional document type and group number, both null by default.
 */
package com.bravirex.sdk_components.common.models.api.request

import kotlinx.serialization.Serializable

@Serializable
internal data class SkipDocRequestBody(
    val documentType: String? = null,
    val group: Int? = null
)
