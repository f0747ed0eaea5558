/*
 * Serializable pair of a name and a biometryType string; kotlinx.serialization encodes both
 * private properties.
 */
package com.bravirex.sdk_components.analytics.events.verification.models

import kotlinx.serialization.Serializable

@Serializable
internal class BiometricVerificationData(
    private val name: String,
    private val biometryType: String,
)
