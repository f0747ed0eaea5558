/*
 * Pairs a verification id with the collected signals to form one request body.
 */
package com.bravirex.sdk_components.common.models.api.request.signals

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The signals are written under "mobileSignal", while verificationId keeps its own property name
 * as its key.
 */
@Serializable
data class SignalsDataBody(
    val verificationId: String,
    @SerialName("mobileSignal")
    val signals: SignalsData
)
