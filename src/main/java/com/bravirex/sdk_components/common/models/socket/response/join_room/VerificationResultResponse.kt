/*
 * Carries one verification outcome from a joined room: its id, whether it is optional, its group,
 * and either its data or an error.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so absent keys decode without failing.
 */
@Serializable
data class VerificationResultResponse(
    @SerialName("id")
    val id: String? = null,
    @SerialName("optional")
    val optional: Boolean? = null,
    @SerialName("group")
    val group: Int? = null,
    @SerialName("data")
    val verificationData: VerificationDataResponse? = null,
    @SerialName("error")
    val errorResponse: ErrorResponse? = null,
)
