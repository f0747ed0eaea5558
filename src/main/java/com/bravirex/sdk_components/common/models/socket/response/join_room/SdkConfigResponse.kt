/*
 * Data holder decoded via kotlinx.serialization; a missing privacyPolicyUri key decodes to null.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.Serializable

@Serializable
data class SdkConfigResponse(
    val privacyPolicyUri: String? = null,
)
