package com.bravirex.sdk_components.common.models.clean.prefetch

import android.os.Parcelable
import com.bravirex.metamap_sdk.metadata.Environment
import com.bravirex.metamap_sdk.metadata.MetamapLanguage
import kotlinx.parcelize.Parcelize

/**
 * What the start of a verification returns: the tokens, the verification id and the config the
 * host's metadata gave.
 */
@Parcelize
data class PrefetchedData(
    val metadata: String?,
    val clientId: String?,
    val authToken: String,
    val verificationId: String,
    val iv: String,
    val config: Config?,
    val consentsData: List<ConsentData>?,
    val tokenData: TokenData,
) : Parcelable {
    val consents: List<ConsentData>? get() = consentsData
}

/**
 * The settings read from the host's metadata; environment picks the backend.
 */
@Parcelize
data class Config(
    val environment: Environment? = null,
    val flowId: String? = null,
    val language: MetamapLanguage? = null,
    val languages: List<MetamapLanguage>? = null,
    val accentColor: Int? = null,
    val color: Int? = null,
    val isDebugLogging: Boolean = false,
    val features: List<String> = emptyList(),
) : Parcelable

@Parcelize
data class TokenData(
    val userId: String?,
    val deviceId: String?,
    val scopes: List<String>,
) : Parcelable

@Parcelize
data class ConsentData(
    val stepId: String,
    val documents: List<String>,
    val isAccepted: Boolean,
    val country: String,
) : Parcelable
