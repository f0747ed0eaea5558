package mapper

import com.bravirex.sdk_components.feature_data.location.remote.model.LocationUploadData
import locationdata.LocationData

/** A record without coordinates (the skip record) carries only the device, OS and time. */
internal fun LocationData.toRequestBody(): LocationUploadData = LocationUploadData(
    latitude = latitude,
    longitude = longitude,
    accuracy = accuracyInMeter,
    deviceModel = device,
    os = version,
    time = locationUpdateTime
)
