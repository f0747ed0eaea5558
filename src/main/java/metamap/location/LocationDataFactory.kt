/*
 * Builds MetaMapLocationData with the platform fixed to "android". create leaves the coordinates
 * and accuracy null, while fromLocation copies latitude, longitude and accuracy from an Android
 * Location.
 */
package metamap.location

import android.location.Location

internal fun create(deviceName: String, osVersion: String, locationUpdateTime: Long): MetaMapLocationData {
    return MetaMapLocationData(
        device = deviceName,
        locationUpdateTime = locationUpdateTime,
        platform = "android",
        version = osVersion
    )
}

internal fun Location.fromLocation(
    deviceName: String,
    osVersion: String,
    locationUpdateTime: Long): MetaMapLocationData {
    // Location's accuracy is a radius in meters, and it is stored here as accuracyInMeter.
    return MetaMapLocationData(
        latitude = latitude,
        longitude = longitude,
        accuracyInMeter = accuracy,
        device = deviceName,
        locationUpdateTime = locationUpdateTime,
        platform = "android",
        version = osVersion
    )
}
