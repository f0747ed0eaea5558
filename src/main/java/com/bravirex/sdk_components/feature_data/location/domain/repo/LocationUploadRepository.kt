/*
 * Sends one location record through NetManager.processVerification for the geolocation input, with
 * a plain VerificationAction and no index. The verification id is read from PrefetchDataHolder
 * inside the block, when the request is built.
 */
package com.bravirex.sdk_components.feature_data.location.domain.repo

import app.result.VerificationResult
import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.models.clean.verification.VerificationType
import com.bravirex.sdk_components.feature_data.location.remote.LocationUploadApi
import com.bravirex.sdk_components.feature_data.location.remote.model.LocationUploadData
import prefetch.PrefetchDataHolder
import verification.VerificationAction

/**
 * Sends a location fix, or with isCurrentLocation the device record of a skipped step, and waits
 * for the geolocation input's result.
 */
internal class LocationUploadRepository(
    private val netManager: NetManager,
    private val locationUploadApi: LocationUploadApi,
    private val prefetchDataHolder: PrefetchDataHolder
) {
    suspend fun upload(data: LocationUploadData, isCurrentLocation: Boolean): VerificationResult<Unit> =
        netManager.processVerification(VerificationType.GEOLOCATION_DATA, VerificationAction()) {
            // With isCurrentLocation, a copy marked skipped = true is sent; otherwise the data
            // goes out as given.
            locationUploadApi.upload(
                prefetchDataHolder.verificationId,
                if (isCurrentLocation) data.copy(skipped = true) else data
            )
        }
}
