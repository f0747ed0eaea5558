/*
 * Exercises LocationViewModel with a real LocationService over Robolectric's LocationManager
 * shadow, feeding it simulated GPS fixes. The viewModel helper grants fine location, enables the
 * GPS provider and wires a LocationUploadRepository over StandIn for the given holder. The tests
 * that never upload pass join=false. The cases are a 100 m limit that rejects a 250 m fix and
 * uploads a 20 m one, a two-second timer that expires with no fix, and the accuracy check on a fix
 * with and without an accuracy value.
 */
package com.bravirex.sdk_components.feature.location.viewmodel

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import com.bravirex.sdk_components.feature_data.location.domain.repo.LocationUploadRepository
import com.bravirex.sdk_components.feature_data.location.remote.LocationUploadApi
import dispatchers.DefaultDispatcherProvider
import locationservice.LocationService
import metamap.location.MetaMapLocationData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefetch.PrefetchDataHolder
import runtime.LocationRuntimeRepository
import standin.StandIn
import timer.TimerMetadata
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LocationViewModelTest {

    private val application = RuntimeEnvironment.getApplication()
    private val locationManager = application.getSystemService(LocationManager::class.java)

    private fun viewModel(holder: PrefetchDataHolder, join: Boolean = true): LocationViewModel {
        // Both are set before the view model is built, so they already hold when a test calls
        // startTracking.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val repository = LocationUploadRepository(
            StandIn.network(holder, join), LocationUploadApi(StandIn.client(holder)), holder
        )
        return LocationViewModel(repository, DefaultDispatcherProvider(), LocationRuntimeRepository(), LocationService(application))
    }

    private fun fix(accuracy: Float) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = 19.43
        longitude = -99.13
        this.accuracy = accuracy
        // Adding uptime to the wall clock stamps the fix slightly ahead of now, and
        // elapsedRealtimeNanos is read from the shadowed SystemClock at creation.
        time = System.currentTimeMillis() + SystemClock.uptimeMillis()
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }

    @Test
    fun aFixWithinTheLimitIsUploadedAndAWorseOneIsNot() {
        val holder = StandIn.verification("flow-location")
        val viewModel = viewModel(holder)

        // The limit is 100 m, so the 250 m fix below is over it and the state must still be Idle
        // once the looper has run.
        viewModel.startTracking(TimerMetadata(30), 100f)
        shadowOf(locationManager).simulateLocation(fix(250f))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LocationViewModel.UploadState.Idle, viewModel.uploadState.value)

        // Updates are asked for once a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        shadowOf(locationManager).simulateLocation(fix(20f))
        shadowOf(Looper.getMainLooper()).idle()
        // This loop does not idle the looper, so it relies on the upload finishing elsewhere; it
        // sleeps in 100 ms steps for up to 20 seconds while the state reads Uploading.
        val end = System.currentTimeMillis() + 20_000
        while (viewModel.uploadState.value == LocationViewModel.UploadState.Uploading && System.currentTimeMillis() < end) {
            Thread.sleep(100)
        }
        assertEquals(LocationViewModel.UploadState.Success, viewModel.uploadState.value)
        assertTrue(viewModel.isLocationEnabled())
        assertEquals(200, StandIn.input(holder.verificationId, "geolocation-data#0").getInt("status"))
    }

    @Test
    fun noFixBeforeTheTimeoutEndsTheWait() {
        val viewModel = viewModel(StandIn.verification("flow-location"), join = false)

        // A two-second timer, three seconds of looper time and no fix at all must end in Expired.
        viewModel.startTracking(TimerMetadata(2), 100f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        assertEquals(LocationViewModel.UploadState.Expired, viewModel.uploadState.value)
    }

    @Test
    fun theDefaultLimitTakesAnyRealFix() {
        val viewModel = viewModel(StandIn.verification("flow-location"), join = false)
        val fix = MetaMapLocationData(19.43, -99.13, 500f, null, "Pixel", 0, "android", "35")

        // The flow's default limit must accept a 500 m fix, while a fix whose accuracy is null
        // fails even the loosest limit of Float.MAX_VALUE.
        assertTrue(viewModel.isAccuracyWithin(fix, viewModel.getDefaultFlowData().locationAccuracy))
        assertFalse(viewModel.isAccuracyWithin(fix.copy(accuracyInMeter = null), Float.MAX_VALUE))
    }
}
