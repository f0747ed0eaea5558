package com.bravirex.sdk_components.feature_data.location.remote.model

import kotlinx.serialization.Serializable

@Serializable
internal class LocationUploadRequestBody(
    val inputType: String,
    val data: LocationUploadData
)

/** A fix (latitude, longitude, accuracy in meters) or, with skipped set, the skip record. */
@Serializable
internal data class LocationUploadData(
    val latitude: Double? = null,
    val longitude: Double? = null,
    val accuracy: Float? = null,
    val deviceModel: String? = null,
    val os: String? = null,
    val time: Long? = null,
    val skipped: Boolean? = null
)
