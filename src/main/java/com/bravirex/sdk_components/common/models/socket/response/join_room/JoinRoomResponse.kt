/*
 * Holds the decoded join-room reply. It carries the verification flow and the web container
 * configs, plus optional inputs, products and SDK config.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * inputs and products default to null, so their keys may be missing. sdkConfig has no default, so
 * its key must appear even when its value is null.
 */
@Serializable
data class JoinRoomResponse(
    val inputs: List<InputResponse>? = null,
    @SerialName("flow")
    val verificationFlow: VerificationFlowResponse,
    @SerialName("webContainerConfig")
    val webContainerConfigs: List<WebContainerConfigResponse>,
    @SerialName("sdkConfig")
    val sdkConfig: SdkConfigResponse?,
    val products: List<PrsProductResponse>? = null
)
