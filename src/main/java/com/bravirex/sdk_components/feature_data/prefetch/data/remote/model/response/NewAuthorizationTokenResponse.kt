/*
 * Holds the decoded body of the authorization-token response: the access and id tokens, plus an
 * optional error text that stays null when the field is absent.
 */
package com.bravirex.sdk_components.feature_data.prefetch.data.remote.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NewAuthorizationTokenResponse(
    @SerialName("access_token")
    val accessToken: String,
    @SerialName("id_token")
    val idToken: String,

    @SerialName("error")
    val errorMessage : String? = null,
)
