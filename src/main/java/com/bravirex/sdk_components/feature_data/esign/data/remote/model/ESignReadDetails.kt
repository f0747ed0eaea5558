/*
 * Serializable entry pairing an optional document id with the time that document was read.
 */
package com.bravirex.sdk_components.feature_data.esign.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
internal class ESignReadDetails(
    private val documentId: String? = null,
    private val readAt: String? = null,
)
