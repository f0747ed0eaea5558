/*
 * Serializable signing record: optional signer name and signing time, plus a required list of
 * per-document read details.
 */
package com.bravirex.sdk_components.feature_data.esign.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
internal class ESignData(
    private val fullName: String? = null,
    private val readDetails: List<ESignReadDetails>,
    private val signedAt: String? = null,
)
