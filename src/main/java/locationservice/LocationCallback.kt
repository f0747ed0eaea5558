package locationservice

import metamap.location.MetaMapLocationData

/** Receives the device's location fixes, or the failure to get them. */
internal interface LocationCallback {
    fun onLocationChange(locationData: MetaMapLocationData)

    fun onLocationFetchException(exception: Exception)
}
