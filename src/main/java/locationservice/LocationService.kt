/*
 * Subscribes to GPS fixes and turns each fix into a location record for one callback, adding the
 * device model, OS version and current time. start first calls stop, so a later start replaces the
 * earlier subscription and only the newest callback hears fixes. The listener is stored only after
 * the request succeeds, so stop after a failed start removes nothing. A disabled GPS provider, a
 * missing permission or any other exception from the request reaches the callback as
 * onLocationFetchException.
 */
package locationservice

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import media.PermissionHelper
import metamap.location.fromLocation

/**
 * Device location updates from the GPS provider, handed to one callback at a time; a missing
 * permission or a GPS that is off is reported as a fetch exception.
 */
internal class LocationService(context: Context) {
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private var listener: LocationListener? = null

    @SuppressLint("MissingPermission")
    fun start(callback: LocationCallback) {
        stop()
        val newListener = LocationListener { location: Location ->
            callback.onLocationChange(
                location.fromLocation(
                    PermissionHelper.getDeviceModel(),
                    PermissionHelper.getAndroidVersionName(),
                    PermissionHelper.getCurrentTimeMillis()
                )
            )
        }
        try {
            // check throws IllegalStateException with this message, so a disabled GPS goes through
            // the same catch as a refused request.
            check(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) { "GPS is off" }
            // Fixes arrive at most about once a second; a distance of 0f means any movement, or
            // none, still yields updates.
            locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER, UPDATE_INTERVAL_MS, 0f, newListener, Looper.getMainLooper()
            )
            listener = newListener
        } catch (e: Exception) {
            callback.onLocationFetchException(e)
        }
    }

    fun stop() {
        listener?.let { locationManager.removeUpdates(it) }
        listener = null
    }

    private companion object {
        const val UPDATE_INTERVAL_MS = 1_000L
    }
}
