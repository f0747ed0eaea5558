/*
 * Tracks the device location until a fix meets an accuracy threshold or a countdown runs out, then
 * uploads that fix and publishes the outcome. startTracking registers this view model as the
 * location callback and starts a countdown timer. Each update is checked against the stored
 * threshold, and the first accurate one stops both sources and starts an upload. If the timer
 * expires first, the state becomes Expired and tracking stops. Uploads run on the io dispatcher,
 * update the runtime enabled flag and publish Success or Error through uploadState, while
 * permissionState changes only through setPermissionState.
 */
package com.bravirex.sdk_components.feature.location.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import timer.CountdownTimer
import timer.Timer
import timer.TimerCallback
import timer.TimerMetadata
import locationservice.LocationCallback
import locationservice.LocationService
import com.bravirex.sdk_components.common.models.clean.verification.LocationIntelligenceFlowData
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import com.bravirex.sdk_components.feature_data.location.domain.repo.LocationUploadRepository
import dispatchers.DispatcherProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import locationdata.LocationData
import mapper.toRequestBody
import runtime.LocationRuntimeRepository
import media.PermissionHelper
import media.PermissionHelper.setIfChanged

internal class LocationViewModel(
    private val locationUploadRepository: LocationUploadRepository,
    private val dispatcher: DispatcherProvider,
    private val locationRuntimeRepo: LocationRuntimeRepository,
    private val locationService: LocationService
) : ViewModel(), TimerCallback, LocationCallback {
    private var timer: Timer? = null
    /**
     * Kept as a field because onLocationChange receives no threshold; startLocationUpdates sets it
     * before the service starts, so the first update is already checked against it.
     */
    private var threshold: Float = 0f

    private val _permissionState = MutableStateFlow<PermissionState>(PermissionState.Undetermined)

    private val _uploadState = MutableStateFlow<UploadState>(UploadState.Idle)

    fun startLocationUpdates(callback: LocationCallback, threshold:Float) {
        // Clears any Success, Error or Expired left from an earlier session before new updates can
        // arrive.
        this.setUploadState(UploadState.Idle)
        this.threshold = threshold
        locationService.start(callback)
    }

    fun startTracking(
        timerMetadata: TimerMetadata,
        threshold: Float,
    ) {
       // Passing this as the callback routes every update through onLocationChange to
       // handleLocation; the timer starts only after updates are requested.
       this.startLocationUpdates(this, threshold)
      this.startTimer(timerMetadata)

    }

    fun stopLocationUpdates() {
        locationService.stop()
    }

    fun stopTracking() {
        stopLocationUpdates()
        cancelTimer()
    }

    override fun onTimerFinished() {
        setUploadState(UploadState.Expired)
        // Stopping here means a fix arriving after expiry can no longer trigger an upload.
        stopTracking()
    }

    override fun onTimerTick(millisUntilFinished: Long) { }

    fun createTimer(inMillis: Long, countDownInterval: Long, callback: TimerCallback): Timer {
        return CountdownTimer(inMillis, countDownInterval, callback)
    }

    fun cancelTimer() {
        timer?.cancel()
        // Dropping the reference makes repeated calls harmless, since both the expiry path and the
        // accurate-fix path reach cancelTimer.
        timer = null
    }

    fun startTimer(
        timerMetadata: TimerMetadata
    ) {
        // Duration and interval are converted to milliseconds by PermissionHelper.toMillis before
        // building the countdown.
        val inMillis = PermissionHelper.toMillis(timerMetadata.duration).toLong()
        val countDownInterval = PermissionHelper.toMillis(timerMetadata.interval).toLong()
        timer = createTimer(inMillis, countDownInterval, this)
        timer?.start()
    }

    // ---------------------
    // Location logic
    // ---------------------

    val permissionState: StateFlow<PermissionState> get() = _permissionState
    val uploadState: StateFlow<UploadState> get() = _uploadState

    fun getMainDispatcher(): CoroutineDispatcher = dispatcher.main

    fun setPermissionState(newState: PermissionState) = _permissionState.setIfChanged(newState)
    fun setUploadState(state: UploadState) = _uploadState.setIfChanged(state)

    fun isUndetermined() = permissionState.value == PermissionState.Undetermined

    fun isAccuracyWithin(
        locationDataFromGPS: LocationData,
        threshold: Float
    ) = locationDataFromGPS.accuracyInMeter.let { it != null && it <= threshold }

    fun uploadLocation(locationData: LocationData, isCurrentLocation: Boolean) {
        // Uploading is published on the caller's thread before the repository call is launched.
        setUploadState(UploadState.Uploading)
        viewModelScope.launch(dispatcher.io) {
            val result = locationUploadRepository.upload(locationData.toRequestBody(), isCurrentLocation)
            // A non-null error marks location as disabled and publishes Error; otherwise location
            // is marked enabled and Success is published.
            result.error?.let {
                setLocationEnabled(false)
                setUploadState(UploadState.Error(it))
            } ?: run {
                setLocationEnabled(true)
                setUploadState(UploadState.Success)
            }
        }
    }

    fun getDefaultFlowData(): LocationIntelligenceFlowData {
        return LocationIntelligenceFlowData(
            isOptional = true,
            locationAccuracy = Float.MAX_VALUE,
            timeoutInSec = Int.MIN_VALUE
        )
    }

    fun isLocationEnabled() = locationRuntimeRepo.isEnabled()

    fun setLocationEnabled(enabled: Boolean) {
        locationRuntimeRepo.setEnabled(enabled)
    }

    override fun onLocationChange(locationData: LocationData) {
        handleLocation(locationData, threshold)
    }

    fun handleLocation(locationDataFromGPS: LocationData, threshold:Float){
        if (isAccuracyWithin(locationDataFromGPS, threshold)) {
            // Stopping first prevents later updates from starting a second upload and cancels the
            // timer so Expired is not set after a good fix.
            stopTracking()
            uploadLocation(locationDataFromGPS, isCurrentLocation = false)
        }
    }

    /**
     * Fetch errors leave tracking, the timer and the upload state unchanged.
     */
    override fun onLocationFetchException(exception: Exception) { }

    fun uploadLocationData(
        locationData: LocationData, isCurrentLocation: Boolean) {
        uploadLocation(locationData, isCurrentLocation)
    }
    fun reset() {
        // Only the upload state is reset; location updates and the timer keep running if active.
        setUploadState(UploadState.Idle)
    }


    sealed class PermissionState {
        data class Granted(val permission: String? = null) : PermissionState()
        data class Denied(val permission: String? = null) : PermissionState()
        data class NeverAskAgain(val permission: String? = null) : PermissionState()
        object Undetermined : PermissionState()
    }

    sealed class UploadState {
        object Idle : UploadState()
        object Uploading : UploadState()
        object Success : UploadState()
        data class Error(val error: VerificationError) : UploadState()
        object Expired : UploadState()
    }
}
