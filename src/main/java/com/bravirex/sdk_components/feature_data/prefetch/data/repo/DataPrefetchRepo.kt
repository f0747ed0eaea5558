/*
 * Runs the prefetch sequence against InitializationApi. loadPrefetchData turns the metadata proxy
 * into a string and merges the host's flow id into the config. createAuthTokenIfNeeded then
 * requests an auth token, and createVerification uses that token's access token to open a
 * verification and assemble the prefetched data. A failure at either request stops the chain and
 * is mapped to a MediaVerificationError, and the final PrefetchResult is translated into the
 * screen's PrefetchState. sendSignalsData is an independent call whose errors are swallowed.
 */
package com.bravirex.sdk_components.feature_data.prefetch.data.repo

import app.mapping.toMediaVerificationError
import app.result.ApiResult
import com.bravirex.sdk_components.common.models.api.request.signals.SignalsDataBody
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.MetadataProxy
import com.bravirex.sdk_components.common.models.clean.prefetch.Config
import com.bravirex.sdk_components.common.models.clean.prefetch.ConsentData
import com.bravirex.sdk_components.common.models.clean.prefetch.PrefetchedData
import com.bravirex.sdk_components.common.models.clean.prefetch.TokenData
import com.bravirex.sdk_components.feature_data.prefetch.data.remote.InitializationApi
import com.bravirex.sdk_components.feature_data.prefetch.data.remote.model.response.CreateVerificationResponse
import com.bravirex.sdk_components.feature_data.prefetch.data.remote.model.response.IdTokenResponse
import com.bravirex.sdk_components.feature_data.prefetch.data.remote.model.response.NewAuthorizationTokenResponse
import kotlinx.serialization.json.Json
import mapping.decodeIdToken
import mapping.toConsentData
import prefetch.PrefetchResult
import yh.PrefetchState

/**
 * json is used only to decode the id token of the token response in createVerification.
 */
internal class DataPrefetchRepo(
    private val initializationApi: InitializationApi,
    private val json: Json,
) {

    /**
     * Second request of the chain; it is called only from createAuthTokenIfNeeded after a
     * successful token request, so tokenResponse always carries the access token used here.
     */
    private suspend fun createVerification(
        tokenResponse: NewAuthorizationTokenResponse,
        metadata: String?,
        clientId: String?,
        metadataProxy: MetadataProxy?,
        config: Config?,
        configurationId: String?,
        encryptionConfigurationId: String?
    ): PrefetchResult {
        val authToken = tokenResponse.accessToken
        val result = initializationApi.createVerification(
            authToken = authToken,
            flowId = config?.flowId,
            identityId = clientId,
            metadataProxy = metadataProxy,
            configurationId = configurationId,
            encryptionConfigurationId = encryptionConfigurationId,
        )
        return when (result) {
            is ApiResult.Success -> {
                val body = result.data
                val authTokenData = tokenResponse.decodeIdToken(json)
                val consentsData = body.toConsentData()
                // The decoded token's accessToken and refreshToken fill userId and deviceId, and
                // null scopes become an empty list.
                val freshTokenData = TokenData(
                    userId = authTokenData.accessToken,
                    deviceId = authTokenData.refreshToken,
                    scopes = authTokenData.scopes.orEmpty()
                )
                // verificationId and token are forced with !!, so a success body missing either
                // one throws a NullPointerException instead of producing a Failure; the body's
                // token is stored as iv.
                val preFetchedData = PrefetchedData(
                    metadata = metadata,
                    clientId = clientId,
                    authToken = authToken,
                    verificationId = body.verificationId!!,
                    iv = body.token!!,
                    config = config,
                    consentsData = consentsData,
                    tokenData = freshTokenData
                )
                PrefetchResult.Success(
                    dataPrefetched = preFetchedData,
                    sessionId = body.sessionId
                )
            }

            is ApiResult.Failure -> {
                PrefetchResult.Failure(
                    errorType = result.requestErrorType.toMediaVerificationError()
                )
            }
        }
    }

    /**
     * Entry of the chain: a null metadata fails with OTHER before any network call, and a null
     * clientId is sent as an empty application key.
     */
    suspend fun createAuthTokenIfNeeded(
        metadata: String?,
        clientId: String?,
        metadataProxy: MetadataProxy?,
        config: Config?,
        configurationId: String?,
        encryptionConfigurationId: String?
    ): PrefetchResult = when {
        metadata == null -> PrefetchResult.Failure(MediaVerificationError.OTHER)
        else -> {
            val result = initializationApi.createAuthToken(
                applicationKey = clientId.orEmpty(),
                flowId = config?.flowId
            )
            when (result) {
                is ApiResult.Success -> {
                    val body = result.data
                    // The whole token response is forwarded, because createVerification both
                    // authenticates with its access token and passes it to decodeIdToken.
                    createVerification(
                        body,
                        metadata,
                        clientId,
                        metadataProxy,
                        config,
                        configurationId,
                        encryptionConfigurationId
                    )
                }

                is ApiResult.Failure -> {
                    // A failed token request skips the verification request entirely and returns
                    // only the mapped error.
                    PrefetchResult.Failure(
                        errorType = result.requestErrorType.toMediaVerificationError()
                    )
                }
            }
        }
    }

    /**
     * The screen's entry: starts the verification and gives the screen's state for the outcome.
     * The flow id the host passed goes into the config both requests read it from.
     */
    suspend fun loadPrefetchData(
        clientId: String?,
        flowId: String?,
        metadata: MetadataProxy?,
        configuration: Config?,
        configurationId: String?,
        encryptionConfigurationId: String?,
    ): PrefetchState = when (val result = createAuthTokenIfNeeded(
        metadata?.init()?.toString(),
        clientId,
        metadata,
        configuration?.let { it.copy(flowId = flowId ?: it.flowId) },
        configurationId,
        encryptionConfigurationId
    )) {
        is PrefetchResult.Success -> PrefetchState.Success(result.sessionId, result.dataPrefetched)
        is PrefetchResult.Failure -> PrefetchState.Error(result.errorType)
    }

    /**
     * Fire-and-forget: any exception from the request is caught by runCatching and the result is
     * discarded, so callers never see a failure.
     */
    suspend fun sendSignalsData(signals: SignalsDataBody) {
        runCatching {
            initializationApi.sendSignalsData(body = signals)
        }

    }
}
