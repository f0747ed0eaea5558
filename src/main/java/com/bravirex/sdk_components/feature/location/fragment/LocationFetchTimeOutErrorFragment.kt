package com.bravirex.sdk_components.feature.location.fragment

import android.content.Intent
import android.app.Dialog
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.bravirex.metamap_sdk.DrawableIds
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.MetamapStringIds
import com.bravirex.metamap_sdk.databinding.MetamapFragmentLocationFetchTimeoutErrorBinding
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.LocationIntelligenceFlowData
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.feature.location.viewmodel.LocationViewModel
import com.bravirex.sdk_components.feature.location.viewmodel.LocationViewModel.UploadState
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar

import app.mapping.toErrorScreenInput
import media.PermissionHelper
import media.PermissionHelper.isGpsEnabled
import media.PermissionHelper.toggleLoadingDialog
import locationcallback.LocationCallback
import metamap.location.create as createLocationData
import metamap.location.MetaMapLocationData
import flow.Destination
import timer.TimerConfig

/**
 * Represents the screen that appears when location fetching times out.
 *
 * ## Behavior
 *
 * - Asks the user to enable GPS when it is turned off.
 * - Provides a **Skip** option (if allowed by the verification configuration).
 * - Allows the user to retry location fetching.
 */
internal class LocationFetchTimeOutErrorFragment : BaseVerificationFragment(R.layout.metamap_fragment_location_fetch_timeout_error),
    LocationCallback {

    companion object {

        /**
         * Creates a [Destination] containing the arguments
         * required to open this screen.
         *
         * @param flowData location flow data passed from configuration
         *
         * @return Destination with arguments bundle
         */
        fun createArgs(
            flowData: LocationIntelligenceFlowData
        ) = Destination(
            R.id.toLocationFetchTimeOutError,
            bundleOf("argLocationIntelligenceKey" to flowData)
        )
    }

    override val screenName = "locationFetchTimeOutErrorFragment"
    private val binding by ViewBindingDelegate { fragment: Fragment ->
        MetamapFragmentLocationFetchTimeoutErrorBinding.bind(fragment.requireView())
    }
    /**
     * Set in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var flowData: LocationIntelligenceFlowData
    private var metaMapLocationData : MetaMapLocationData? = null

    private val viewModel: LocationViewModel by viewModel()

    /**
     * Lazy caches its first result. If it is first read while the fragment has no context, it
     * stays null for this instance.
     */
    private val locationManager: LocationManager? by lazy {
        context?.let { ContextCompat.getSystemService(it, LocationManager::class.java) }
    }

    private var dialog: Dialog? = null

    /**
     * Launcher used to open system GPS settings.
     */
    private val resolutionForResult: ActivityResultLauncher<Intent> = registerResolutionLauncher(
        onGPSSettingOnHandler = { handleRetryClick() },
        onGPSSettingOFFHandler = { showGPSSettingAlert() }
    )

    /**
     * Registers the ActivityResult launcher for enabling location settings.
     */
    private fun registerResolutionLauncher(
        onGPSSettingOnHandler: () -> Unit,
        onGPSSettingOFFHandler: () -> Unit
    ) = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { gpsSettingIntentResult ->
        onGpsSettingResult(onGPSSettingOnHandler, onGPSSettingOFFHandler, gpsSettingIntentResult)
    }

    /**
     * Handles the result returned from the GPS settings screen.
     */
    private fun onGpsSettingResult(
        onGPSSettingOnHandler: () -> Unit,
        onGPSSettingOFFHandler: () -> Unit,
        gpsSettingIntentResult: ActivityResult
    ) {
        // The activity result itself is ignored; GPS state is read again from LocationManager. A
        // null manager counts as GPS off, so the alert is shown again.
        if (locationManager != null && locationManager!!.isGpsEnabled()) {
            onGPSSettingOnHandler()
        } else {
            onGPSSettingOFFHandler()
        }
    }

    /**
     * Configures toolbar: hides back button for this screen.
     */
    override fun configureToolbar(toolbar: MetamapToolbar) {
        super.configureToolbar(toolbar)
        // With no back button, the user can only retry or, if allowed, skip.
        toolbar.setBackImageVisible(false)
    }

    /**
     * @suppress
     *
     * Lifecycle: captures verification data passed via navigation args.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the argument is missing. createArgs always stores it under this same key, so
        // both strings must stay equal.
        flowData = requireArguments().getParcelable("argLocationIntelligenceKey")!!
    }

    /**
     * @suppress
     *
     * Called when a new location update is received.
     *
     * Sends the updated location to [LocationViewModel] once it is accurate enough.
     */
    override fun onLocationChange(locationData: MetaMapLocationData) {
        val accuracy = locationData.accuracyInMeter
        // A null accuracy never qualifies. The bound is inclusive: with requiredAccuracy 50, a
        // reading of 50 is accepted and 50.1 is ignored while updates keep coming.
        if (accuracy != null && accuracy <= flowData.locationAccuracy) {
            // Hides the dialog and stops updates before the upload starts, so later readings from
            // the same request are not uploaded as well.
            resetLoadingState()
            metaMapLocationData = locationData
            viewModel.uploadLocation(locationData, false)
        }
    }

    /**
     * @suppress
     *
     * Called when location fetching fails.
     *
     * Prompts the user to enable GPS.
     */
    override fun onLocationFetchException(exception: Exception) {
        // Each fetch failure builds and shows a new alert.
        showGPSSettingAlert()
    }

    /**
     * @suppress
     *
     * Lifecycle: observes API state.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        onApiStateChanged()
    }

    /**
     * Observes [LocationViewModel.uploadState] from the ViewModel.
     */
    private fun onApiStateChanged() {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.uploadState.collect { state ->
                when (state) {
                    is UploadState.Uploading -> {
                        showLoadingState(true)
                    }

                    is UploadState.Success -> {
                        handleApiSuccess()
                    }

                    is UploadState.Error -> {
                        handleApiError(error = state.error.type)
                    }

                    is UploadState.Expired -> {
                        handleApiIdle()
                    }

                    is UploadState.Idle -> {
                        // Click listeners and skip visibility are bound only when the Idle state
                        // is collected.
                        setupViews()
                    }
                }
            }
        }
    }

    private fun handleApiIdle() {
        // Every terminal state cancels the timer and re-enables primaryButton, which
        // startLocationFetch disabled.
        viewModel.cancelTimer()
        showLoadingState(show = false)
        binding.primaryButton.isEnabled = true
    }

    private fun setupSkipClickListener() = with(binding) {
        utvSkip.setOnClickListener { onSkipClick() }
    }

    private fun handleApiError(error: MediaVerificationError) {
        showLoadingState(false)
        viewModel.cancelTimer()
        binding.primaryButton.isEnabled = true
        val screenData = error.toErrorScreenInput(requireContext())

        navigation.navigateTo(BaseErrorFragment.create(screenData))
        // Runs after navigation to the error screen has been requested.
        viewModel.reset()
    }

    private fun handleApiSuccess() {
        showLoadingState(false)
        viewModel.cancelTimer()
        binding.primaryButton.isEnabled = true

        navigation.goToNextStep()
    }

    /**
     * Shows or hides the loading dialog.
     */
    private fun showLoadingState(show: Boolean) {
        // Keeps whatever dialog the helper returns, so the next toggle acts on the same instance.
        dialog = toggleLoadingDialog(dialog, show)
    }

    private fun onSkipClick() {
        val currentTimeMillis = PermissionHelper.getCurrentTimeMillis()
        val deviceModel = PermissionHelper.getDeviceModel()
        val androidVersion = PermissionHelper.getAndroidVersionName()
        val skipped = createLocationData(deviceModel, androidVersion, currentTimeMillis)
        // The true flag marks a skipped entry. Real fixes go through uploadLocation with false.
        viewModel.uploadLocationData(skipped, true)
    }

    private fun handleRetryClick() {
        startLocationFetch()
    }

    /**
     * Shows the GPS settings dialog explaining that location services
     * must be enabled for the verification.
     *
     * Called when GPS is still disabled or location fetching fails.
     */
    private fun showGPSSettingAlert(): AlertDialog {
        val builder = AlertDialog.Builder(requireContext())
        // Not cancelable, so the only way out is the OK button, which leads to the settings
        // screen.
        builder.setCancelable(false)

        // Dialog message
        builder.setMessage(getString(MetamapStringIds.metamap_location_intelligence_gps_dialog_message))
        builder.setCancelable(false)

        // Positive button: opens system location settings
        builder.setPositiveButton(getString(MetamapStringIds.metamap_lable_ok)) { _, _ ->
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            // The settings result comes back to onGpsSettingResult. This retries when GPS is on
            // and shows this alert again when it is off, until the user enables it.
            resolutionForResult.launch(intent)
        }

        // Build and show dialog
        return builder.create().also { it.show() }
    }

    /**
     * Starts the location collection flow with a configured timeout.
     */
    private fun startLocationFetch() {
        // Falls back to 0f when no accepted fix exists yet. metaMapLocationData is only set in
        // onLocationChange after a reading passes the accuracy check.
        val verificationDistance = metaMapLocationData?.accuracyInMeter ?: 0f

        viewModel.startLocationUpdates(this@LocationFetchTimeOutErrorFragment, verificationDistance)
        // Location updates are requested even with GPS off, but the loading dialog, disabled
        // button and timeout run only when GPS is on.
        if (locationManager != null && locationManager!!.isGpsEnabled()) {
            showLoadingState(true)
            binding.primaryButton.isEnabled = false
            val timeout = flowData.timeoutInSec
            // The timeout comes from the flow data passed in through createArgs.
            viewModel.startTimer(TimerConfig(timeout))
        }
    }

    /**
     * Hides the loading dialog and stops location updates.
     */
    private fun resetLoadingState() {
        showLoadingState(show = false)
        viewModel.stopLocationUpdates()
    }

    /**
     * Binds UI elements and sets initial visibility based on verification config.
     */
    private fun setupViews() {
        binding.mainImage.setImageResource(DrawableIds.metamap_ic_location_disabled)
        // Hidden when the configuration disables skipping. The listener is still attached but
        // cannot be tapped while the view is GONE.
        binding.utvSkip.visibility = if (flowData.isOptional) View.VISIBLE else View.GONE
        binding.primaryButton.setOnClickListener { handleRetryClick() }
        setupSkipClickListener()
    }
}
