/*
 * Gives each biometry kind its string id, such as "liveness" for SELFIE_VIDEO.
 */
package com.bravirex.sdk_components.common.models.clean.verification

enum class BiometryType(val id: String) {
    SELFIE("selfie"),
    SELFIE_VIDEO("liveness"),
    VOICE_LIVENESS("voice+liveness"),
}
