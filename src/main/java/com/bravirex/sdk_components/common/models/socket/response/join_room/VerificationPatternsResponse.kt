/*
 * Holds the set of verification checks a joined room asks for. kotlinx.serialization decodes it
 * from a JSON object with kebab-case keys into properties that use Kotlin names.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so under default Json settings decoding fails if any key is missing.
 * That includes the nullable ip-validation, high-accuracy and video-agreement-validation keys,
 * which may hold null but must be present.
 */
@Serializable
data class VerificationPatternsResponse(
    @SerialName("electronic-signature-document-validation")
    val electronicSignatureDocumentValidation: Boolean,
    val biometrics: String,
    @SerialName("phone-ownership-validation")
    val phoneOwnershipValidation: String,
    @SerialName("email-ownership-validation")
    val emailOwnershipValidation: String,
    @SerialName("credit-brazilian-serasa-validation")
    val brazilCreditCheck: Boolean,
    @SerialName("credit-colombian-transunion-validation")
    val colombianCreditCheck: Boolean,
    @SerialName("ip-validation")
    val userLocationValidation: String?,
    @SerialName("high-accuracy")
    val isHighAccuracyLocationValidation: Boolean?,
    @SerialName("video-agreement-validation")
    val isVideoKYCPresent: Boolean?,
)
