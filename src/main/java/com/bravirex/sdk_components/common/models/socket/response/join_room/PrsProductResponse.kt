package com.bravirex.sdk_components.common.models.socket.response.join_room

import app.prs.PrsVerification
import kotlinx.serialization.Serializable

/**
 * A product of the flow that runs as a web verification; verification says where its pages live
 * and which input codes it covers.
 */
@Serializable
data class PrsProductResponse(
    val id: String,
    val details: PrsProductDetailsResponse,
    val verification: PrsVerification,
)

@Serializable
data class PrsProductDetailsResponse(
    val buildConfig: PrsBuildConfigResponse,
    val name: String,
    val description: String,
    val currency: String,
    val price: Double,
    val isActive: Boolean,
)

@Serializable
data class PrsStepResponse(
    val id: String,
    val title: String,
    val type: String,
)

@Serializable
data class PrsSettingsResponse(
    val value: String,
)
