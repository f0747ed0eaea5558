/*
 * Serializable signal carrying the current audio output volume as an optional string.
 */
package com.bravirex.sdk_components.common.models.api.request.signals

import kotlinx.serialization.Serializable

@Serializable
data class AudioData(
    val currentAudioOutputVolume:String? = null
)
