/*
 * Turns each UI state from the VPN-detected view model into changes to the fragment's buttons and
 * spinner, or a move to the next step. The fragment passes an instance to collect, so emit handles
 * states one at a time in order. Loading locks the buttons and shows the spinner; a VPN-detected
 * Loaded state unlocks them, and any other Loaded result leaves the screen.
 */
package com.bravirex.sdk_components.feature.iprestrictions.fragment

import android.view.View
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.ErrorDetails
import com.bravirex.sdk_components.feature.iprestrictions.VpnDetectedVM
import kotlinx.coroutines.flow.FlowCollector

// Applies VpnDetectedVM UI states to the fragment's views
internal class StateCollector(private val fragment: VpnDetectedFragment) :
    FlowCollector<VpnDetectedVM.UiState> {

    override suspend fun emit(value: VpnDetectedVM.UiState) {
        handleState(value)
    }

    private suspend fun handleState(state: VpnDetectedVM.UiState) {

        when (state) {
            is VpnDetectedVM.UiState.Loaded -> {
                // Only a VPN-detected error keeps this screen open. A null error or any other
                // error moves the flow on to its next step.
                when (state.error?.type) {
                    MediaVerificationError.CONNECTION_DATA_VPN_DETECTED -> {
                        val details =
                            state.error!!.details as ErrorDetails.RestrictionErrorDetails
                        with(fragment.binding.btnActionClose) {
                            isEnabled = true
                            // Close and Skip are mutually exclusive: critical shows only Close,
                            // non-critical only Skip, matching the setup in onViewCreated.
                            visibility = if (fragment.isCritical) View.VISIBLE else View.GONE
                        }
                        with(fragment.binding.btnActionSkip) {
                            isEnabled = true
                            visibility = if (fragment.isCritical) View.GONE else View.VISIBLE
                        }
                        with(fragment.binding.btnActionTryAgain) {
                            // Try again stays hidden once no retries remain, e.g. retriesLeft 0
                            // keeps it GONE while 2 shows it.
                            visibility = if (details.retriesLeft > 0) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        }
                        fragment.binding.pbLoading.visibility = View.GONE
                    }

                    else -> fragment.navigation.next()
                }

            }

            is VpnDetectedVM.UiState.Loading -> {
                // Buttons keep their visibility but stay disabled until a VPN-detected Loaded
                // state re-enables them.
                fragment.binding.btnActionSkip.isEnabled = false
                fragment.binding.btnActionClose.isEnabled = false
                fragment.binding.btnActionTryAgain.visibility = View.GONE
                fragment.binding.pbLoading.visibility = View.VISIBLE
            }
        }
    }
}
