/*
 * Holds four required boolean flags, one per verification step; decoding fails if any flag is
 * missing.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.Serializable

@Serializable
data class AcceptanceCriteria(
    val isDocumentsRequired: Boolean,
    val isFaceMatchRequired: Boolean,
    val isFullNameRequired: Boolean,
    val isTouchSignRequired: Boolean
)
