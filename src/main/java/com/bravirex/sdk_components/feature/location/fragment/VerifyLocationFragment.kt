/*
 * Drives a location verification screen from two view-model flows. The permission state picks one
 * of four layouts and decides what the primary button does, while the upload state controls the
 * loading overlay and navigation to the next step, a generic error screen or a timeout screen.
 * Permission launcher results and onStart checks are only written back into the view model, so
 * permission-dependent UI is rendered solely from the collector. Pressing continue starts location
 * updates and a timeout timer; the first fix within the configured accuracy stops updates and is
 * uploaded. The skip link, shown only for optional flows, uploads data built from device details
 * instead.
 */
package com.bravirex.sdk_components.feature.location.fragment

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.DrawableIds
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.MetamapStringIds
import com.bravirex.metamap_sdk.databinding.MetamapFragmentVerifyLocationBinding
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.LocationIntelligenceFlowData
import com.bravirex.sdk_components.core.utils.view_binding.viewBinding
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.feature.location.viewmodel.LocationViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import app.mapping.toErrorScreenInput
import flow.Destination
import listener.LocationUpdateListener
import media.PermissionHelper
import media.PermissionHelper.hasFineLocationPermission
import media.PermissionHelper.isGpsEnabled
import media.PermissionHelper.openAppSettings
import media.PermissionHelper.requestPermission
import media.PermissionHelper.toggleLoadingDialog
import metamap.location.create as createLocationData
import metamap.location.MetaMapLocationData
import timer.TimerConfig

/**
 * Entry point fragment for the **Location Intelligence** verification step.
 *
 * ### What it does
 * 1. Checks/requests location permission (`ACCESS_FINE_LOCATION`).
 * 2. Verifies that GPS is enabled; if not, prompts the user to enable it in system settings.
 * 3. Receives location updates and submits the first one that meets the configured
 *    accuracy.
 * 4. Uploads the [MetaMapLocationData] through [LocationViewModel].
 * 5. If the upload fails (or times out) it navigates to an error screen; otherwise it moves
 *    to the next verification step.
 *
 * ### External contracts
 * - *Input*: [keyArgLocationIntelligence] argument – [LocationIntelligenceFlowData]
 * - *Navigation out*: [LocationFetchTimeOutErrorFragment] or generic [BaseErrorFragment] on error.
 */
internal class VerifyLocationFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_verify_location),
    LocationUpdateListener {

    // -------------------------------------------------------------------------
    // Companion: construction helpers & navigation key
    // -------------------------------------------------------------------------
    companion object {
        /**
         * Bundle key shared by create, which writes the flow data, and the lazy
         * locationIntelligenceFlowMetadata, which reads it back; both must use this same constant.
         */
        private const val keyArgLocationIntelligence = "argLocationIntelligenceKey"

        /**
         * Builds the navigation destination for this screen, packing the flow data as a parcelable
         * argument under keyArgLocationIntelligence.
         */
        fun create(flowData: LocationIntelligenceFlowData): Destination =
            Destination(
                R.id.toVerifyLocation,
                Bundle().apply {
                    putParcelable(keyArgLocationIntelligence, flowData)
                }
            )

        /**
         * This one permission is used as the launcher's permission, the value checked on start and
         * the value carried in every PermissionState the fragment sets.
         */
        const val locationPermission = Manifest.permission.ACCESS_FINE_LOCATION
    }

    // -------------------------------------------------------------------------
    // Injected / lazy helpers
    // -------------------------------------------------------------------------

    /** Koin VM coordinating permission state, timers, uploads. */
    private val viewModel: LocationViewModel by viewModel()

    /** ViewBinding delegate for the verify-location layout. */
    private val binding by viewBinding(MetamapFragmentVerifyLocationBinding::bind)

    /** Flow arguments, falling back to the VM's data; lazy so we only extract once. */
    private val locationIntelligenceFlowMetadata: LocationIntelligenceFlowData by lazy {
        // Evaluated on first access only; if the argument is absent, the view model's default flow
        // data is used, so accuracy, timeout and the optional flag always come from some flow
        // data.
        requireArguments().getParcelable(keyArgLocationIntelligence) ?: viewModel.getDefaultFlowData()
    }

    // -------------------------------------------------------------------------
    // Loading overlay helpers
    // -------------------------------------------------------------------------
    private var loadingDialog: Dialog? = null
    /**
     * The helper receives the currently stored dialog and its result replaces it, so each call
     * works on whatever the previous call returned.
     */
    private fun showLoadingState(show: Boolean) {
        loadingDialog = toggleLoadingDialog(loadingDialog, show)
    }

    // -------------------------------------------------------------------------
    // Permission launcher & GPS checker
    // -------------------------------------------------------------------------
    private val permissionManager = requestPermission(
        permission = locationPermission,
        handleGranted = ::updatePermissionGranted,
        handleDeny = ::updatePermissionDeny,
        handleNeverAskAgain = ::updateNeverAskAgain
    )

    /**
     * Resolved lazily because no context exists at construction; it is null if the fragment is
     * detached on first read or the lookup returns null. Callers compare with true or false
     * explicitly, so a null manager neither starts fetching nor opens the GPS dialog.
     */
    private val locationManager: LocationManager? by lazy {
        context?.let { ctx -> ContextCompat.getSystemService(ctx, LocationManager::class.java) }
    }

    // -------------------------------------------------------------------------
    // Analytics
    // -------------------------------------------------------------------------
    override val screenName = "LocationFragment"

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the view model already reports location as enabled, this step is skipped as soon as
        // the fragment is created.
        if (viewModel.isLocationEnabled()) navigation.openNextStep()
    }

    /** Bind lifecycle observers for permission + API state flows. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both collectors run in the view lifecycle scope, so they stop when the view is destroyed
        // and start again with a new view.
        updatePreviousPermissionState()
        onApiStateChanged()
    }

    /**
     * On start we do a fast check for permission – if granted we advance VM state,
     * otherwise we ask for the permission unless the VM reports the “Undetermined” state.
     */
    override fun onStart() {
        super.onStart()
        // Runs on every start, including the return from app settings, so a permission granted
        // outside the app is picked up here and pushed as Granted.
        if (!requireContext().hasFineLocationPermission()) {
            // In the Undetermined state the system dialog is not launched automatically; the
            // allow-access layout waits for the user to press its button.
            if (!viewModel.isUndetermined()) {
                permissionManager.launch(locationPermission)
            }
        } else {
            viewModel.setPermissionState(
                LocationViewModel.PermissionState.Granted(locationPermission)
            )
        }
    }

    // -------------------------------------------------------------------------
    // LocationUpdateListener callbacks
    // -------------------------------------------------------------------------
    /**
     * Called on each location update with a [MetaMapLocationData].
     * We filter out updates whose accuracy is worse than requested.
     */
    override fun onLocationChange(locationData: MetaMapLocationData) {
        // Example: with a configured accuracy of 20 m, a fix reporting 12 m passes and is
        // uploaded, while one reporting 35 m or no accuracy at all is ignored and updates
        // continue.
        if ((locationData.accuracyInMeter != null) &&
            (locationData.accuracyInMeter <= locationIntelligenceFlowMetadata.locationAccuracy)
        ) {
            // Updates are stopped before the upload so that later fixes do not reach this callback
            // again while the first accepted one is being sent.
            cancelLocationRequest()
            viewModel.uploadLocation(locationData, false)
        }
    }

    override fun onLocationFetchException(exception: Exception) {
        // Only a definite GPS-off answer opens the settings dialog; with GPS on or no location
        // manager, the exception is ignored and any running timer is left to end the attempt.
        when (locationManager?.isGpsEnabled()) {
            false -> showGpsDialog()
            else -> Unit
        }
    }

    // -------------------------------------------------------------------------
    // Reactive state collectors
    // -------------------------------------------------------------------------
    private fun updatePreviousPermissionState() {
        // Maps each permission state to one layout; Denied and NeverAskAgain also stop any ongoing
        // location updates before rendering.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.permissionState.collect { state ->
                when (state) {
                    is LocationViewModel.PermissionState.Undetermined -> showAllowAccessState()
                    is LocationViewModel.PermissionState.Granted -> handleVerificationRequired()
                    is LocationViewModel.PermissionState.Denied -> handlePermissionRequired()
                    is LocationViewModel.PermissionState.NeverAskAgain -> handleLocationDisabled()
                }
            }
        }
    }

    private fun onApiStateChanged() {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Uploading shows the overlay, Success and Error hide it and navigate away, Expired
            // shows the timeout screen, and Idle leaves the UI unchanged.
            viewModel.uploadState.collect { state ->
                when (state) {
                    is LocationViewModel.UploadState.Uploading -> showLoadingState(true)

                    is LocationViewModel.UploadState.Error -> {
                        handleApiError(state.error.type)
                        // Resetting the view model after the error has been handled keeps the same
                        // error from being rendered again if the state is collected later.
                        viewModel.reset()
                    }

                    is LocationViewModel.UploadState.Success -> handleApiSuccess()
                    is LocationViewModel.UploadState.Expired -> showFetchTimeout()
                    is LocationViewModel.UploadState.Idle -> Unit
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    // State renderers triggered by state-change callbacks
    // -------------------------------------------------------------------------
    private fun showAllowAccessState() {
        binding.apply {
            mainImage.setImageResource(DrawableIds.metamap_ic_location_verification_step)
            title.text = getString(MetamapStringIds.metamap_please_allow_location_access)
            subtitle.text = getString(MetamapStringIds.metamap_enable_location_desc)
            btnPrimaryAction.text = getString(MetamapStringIds.metamap_allow_locaiton_access)
            // Pressing the button only launches the system dialog; its result comes back through
            // the launcher callbacks and then through permissionState.
            btnPrimaryAction.setOnClickListener { permissionManager.launch(locationPermission) }
        }
    }

    private fun handleVerificationRequired() {
        showVerificationStep()
    }

    private fun handlePermissionRequired() {
        cancelLocationRequest()
        showGrantAccessState()
    }

    private fun handleLocationDisabled() {
        cancelLocationRequest()
        showLocationDisabledState()
    }

    /**
     * Stopping the timer before navigating keeps it from later producing a timeout for an upload
     * that has already succeeded.
     */
    fun handleApiSuccess() {
        showLoadingState(false)
        viewModel.cancelTimer()
        navigation.openNextStep()
    }

    /**
     * Converts the error type into error-screen input using the context. It then re-enables the
     * continue button that startLocationFetch disabled, so a retry is possible after returning.
     */
    fun handleApiError(error: MediaVerificationError) {
        showLoadingState(false)
        viewModel.cancelTimer()

        navigation.navigateTo(
            BaseErrorFragment.create(error.toErrorScreenInput(requireContext()))
        )
        binding.btnPrimaryAction.isEnabled = true
    }

    // -------------------------------------------------------------------------
    // Detailed UI helpers
    // -------------------------------------------------------------------------
    private fun showVerificationStep() {
        binding.apply {
            mainImage.setImageResource(DrawableIds.metamap_ic_location_verification_step)
            // Each layout sets skip visibility again because all states reuse the same views; skip
            // is visible only when the flow is optional.
            utvSkip.isVisible = locationIntelligenceFlowMetadata.isOptional
            title.text = getString(MetamapStringIds.metamap_thankyou_providing_location)
            subtitle.text = getString(MetamapStringIds.metamap_can_proceed_verification)
            btnPrimaryAction.text = getString(MetamapStringIds.metamap_label_continue)
            btnPrimaryAction.setOnClickListener { startLocationFetch() }
            bindSkipButton(this)
        }
    }

    private fun showGrantAccessState() {
        binding.apply {
            mainImage.setImageResource(DrawableIds.metamap_ic_location_disabled)
            utvSkip.isVisible = locationIntelligenceFlowMetadata.isOptional
            btnPrimaryAction.text = getString(MetamapStringIds.metamap_grant_location_access)
            subtitle.text = getString(MetamapStringIds.metamap_location_disabled_desc)
            // requestLocationPermission checks the permission again first, so a grant made in the
            // meantime does not reopen the dialog.
            btnPrimaryAction.setOnClickListener { requestLocationPermission() }
            bindSkipButton(this)
        }
    }

    private fun showLocationDisabledState() {
        binding.apply {
            mainImage.setImageResource(DrawableIds.metamap_ic_location_disabled)
            utvSkip.isVisible = locationIntelligenceFlowMetadata.isOptional
            title.text = getString(MetamapStringIds.metamap_could_not_access_location)
            subtitle.text =
                getString(MetamapStringIds.metamap_location_disabled_desc_never_ask_again)
            btnPrimaryAction.text =
                getString(MetamapStringIds.metamap_open_location_settings)
            // After never-ask-again the system dialog is no longer shown, so the button opens the
            // app's settings instead; on return, onStart checks the permission again.
            btnPrimaryAction.setOnClickListener { openAppSettings() }
            bindSkipButton(this)
        }
    }

    // -------------------------------------------------------------------------
    // Location & GPS helpers
    // -------------------------------------------------------------------------
    private fun requestLocationPermission() {
        if (!requireContext().hasFineLocationPermission()) {
            permissionManager.launch(locationPermission)
        }
    }

    /**
     * Launcher callbacks only translate the result into a view-model state; rendering is left to
     * the permissionState collector.
     */
    private fun updatePermissionDeny(locationPermission: String) {
        viewModel.setPermissionState(LocationViewModel.PermissionState.Denied(locationPermission))
    }

    private fun updateNeverAskAgain(locationPermission: String) {
        viewModel.setPermissionState(
            LocationViewModel.PermissionState.NeverAskAgain(locationPermission)
        )
    }

    private fun updatePermissionGranted(locationPermission: String) {
        viewModel.setPermissionState(LocationViewModel.PermissionState.Granted(locationPermission))
    }

    private fun startLocationUpdates(listener: LocationUpdateListener) {
        // The same accuracy value is the one onLocationChange compares each fix against.
        viewModel.startLocationUpdates(listener, locationIntelligenceFlowMetadata.locationAccuracy)
    }

    private fun fetchLocation() {
        // The timer length comes from the flow's timeoutInSec.
        viewModel.startTimer(TimerConfig(locationIntelligenceFlowMetadata.timeoutInSec))
    }

    private fun startLocationFetch() {
        // Updates are requested regardless of GPS. The button is disabled, and the overlay and
        // timer started, only when GPS is reported on, so with GPS off the screen stays
        // interactive.
        startLocationUpdates(this)
        if (locationManager?.isGpsEnabled() == true) {
            binding.btnPrimaryAction.isEnabled = false
            showLoadingState(true)
            fetchLocation()
        }
    }

    private fun cancelLocationRequest() {
        viewModel.stopLocationUpdates()
    }

    /**
     * Called from the skip link. It uploads data built only from the current time, device model
     * and Android version, flagged as current location, rather than a fix accepted in
     * onLocationChange, which uploads with false.
     */
    private fun submitCurrentLocation(view: View) {
        val time = PermissionHelper.getCurrentTimeMillis()
        val deviceModel = PermissionHelper.getDeviceModel()
        val deviceOs = PermissionHelper.getAndroidVersionName()

        viewModel.uploadLocationData(
            locationData = createLocationData(
                deviceName = deviceModel,
                osVersion = deviceOs,
                locationUpdateTime = time
            ),
            isCurrentLocation = true
        )
    }

    /**
     * The dialog cannot be cancelled, so its only way out is the OK button, which opens the system
     * location settings.
     */
    private fun showGpsDialog(): AlertDialog? {
        val builder = AlertDialog.Builder(requireContext()).apply {
            setCancelable(false)
            setMessage(getString(MetamapStringIds.metamap_location_intelligence_gps_dialog_message))
                ?.setCancelable(false)?.setPositiveButton(
                    getString(MetamapStringIds.metamap_lable_ok), ::openLocationSettings
                )
        }
        return builder.create()?.apply { show() }
    }

    @Suppress("unused")
    private fun openLocationSettings(dialog: DialogInterface, id: Int) {
        // Settings are opened for a result so that, on return, gpsSettingsLauncher's callback
        // checks GPS again and restarts startLocationFetch when it is now on.
        gpsSettingsLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    /**
     * Does the same cleanup as the error path: hide the overlay, stop the timer, navigate to the
     * timeout screen with the current flow data, then reset the view model and re-enable the
     * continue button.
     */
    private fun showFetchTimeout() {
        showLoadingState(false)
        viewModel.cancelTimer()

        navigation.navigateTo(
            LocationFetchTimeOutErrorFragment.createArgs(locationIntelligenceFlowMetadata)
        )
        viewModel.reset()
        binding.btnPrimaryAction.isEnabled = true
    }

    // -------------------------------------------------------------------------
    // Location settings launcher
    // -------------------------------------------------------------------------
    @Suppress("unused")
    private val gpsSettingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> if (locationManager?.isGpsEnabled() == true) startLocationFetch() }

    // -------------------------------------------------------------------------
    // Toolbar behaviour
    // -------------------------------------------------------------------------
    override fun configureToolbar(toolbar: MetamapToolbar) {
        super.configureToolbar(toolbar)
        toolbar.setBackImageVisible(false)
    }

    // -------------------------------------------------------------------------
    // “Skip” button wiring
    // -------------------------------------------------------------------------
    private fun bindSkipButton(binding: MetamapFragmentVerifyLocationBinding) {
        // The click listener's View argument matches submitCurrentLocation's parameter, which lets
        // the function reference be passed directly.
        binding.utvSkip.setOnClickListener(::submitCurrentLocation)
    }
}
