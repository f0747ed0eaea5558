/*
 * Builds VpnDetectedVM over StandIn objects for the flow-ip-check verification and expects it to
 * open in Loaded carrying the VPN-detected error, then calls tryAgain and waits for Loaded with no
 * error and a 200 status under connection-data#0.
 */
package com.bravirex.sdk_components.feature.iprestrictions

import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.feature_data.iprestrictions.data.remote.ConnectionApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandIn

@RunWith(RobolectricTestRunner::class)
class VpnDetectedVMTest {

    @Test
    fun retryOnAClearedConnectionLetsTheFlowMoveOn() {
        val holder = StandIn.verification("flow-ip-check")
        val viewModel = VpnDetectedVM(StandIn.network(holder), ConnectionApi(StandIn.client(holder)), holder)
        assertEquals(
            MediaVerificationError.CONNECTION_DATA_VPN_DETECTED,
            (viewModel.stateFlow.value as VpnDetectedVM.UiState.Loaded).error?.type
        )

        viewModel.tryAgain()
        // tryAgain can pass through other states, so the loop idles the main looper every 100 ms
        // for up to 20 seconds until Loaded returns; if time runs out, the asserts below fail.
        val end = System.currentTimeMillis() + 20_000
        while (viewModel.stateFlow.value !is VpnDetectedVM.UiState.Loaded && System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }

        assertEquals(VpnDetectedVM.UiState.Loaded(null), viewModel.stateFlow.value)
        assertEquals(200, StandIn.input(holder.verificationId, "connection-data#0").getInt("status"))
    }
}
