package com.bravirex.sdk_components.feature_data.prefetch.data.remote.model.response

import kotlinx.serialization.Serializable

/**
 * The new verification: its id, the token kept as the prefetched iv, the session id and the
 * document consents the flow asks for. Every field defaults to null, so a missing key decodes.
 */
@Serializable
data class CreateVerificationResponse(
    val verificationId: String? = null,
    val token: String? = null,
    val sessionId: String? = null,
    val consents: List<Consent>? = null,
)
