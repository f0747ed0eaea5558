package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * The flow object of joinRoom.completed. Every key may be absent; documentGroups lists the
 * document ids of each group and customDocuments describes the custom-* ids among them.
 */
@Serializable
data class VerificationFlowResponse(
    val id: String? = null,
    val name: String? = null,
    val denyUploadsFromMobileGallery: Boolean? = null,
    val pinnedCountries: List<String>? = null,
    val supportedCountries: List<String>? = null,
    val logoUrl: String? = null,
    val poweredBy: String? = null,
    val merchant: MerchantResponse? = null,
    val ipValidation: IpValidationResponse? = null,
    val verificationPatterns: VerificationPatternsResponse? = null,
    val locationAccuracyParams: LocationAccuracyParams? = null,
    val documentGroups: List<List<String>>? = null,
    val customDocuments: JsonObject? = null,
    val electronicSignature: ElectronicSignatureResponse? = null,
    val videoAgreementData: VideoAgreementData? = null,
)
