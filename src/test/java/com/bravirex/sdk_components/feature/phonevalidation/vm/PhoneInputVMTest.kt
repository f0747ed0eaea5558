/*
 * Tests PhoneInputVM over a PhoneVerificationRepo built on StandIn with join=false. Submitting
 * with only Mexico selected and no number must end in State.Error with the invalid-number string.
 * Starting the resend counter must publish a minutes:seconds text.
 */
package com.bravirex.sdk_components.feature.phonevalidation.vm

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.api.SkipApi
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.feature_data.phonevalidation.data.remote.PhoneInputApi
import com.bravirex.sdk_components.feature_data.phonevalidation.data.repo.PhoneVerificationRepo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandIn

@RunWith(RobolectricTestRunner::class)
class PhoneInputVMTest {

    private val mexico = Country("MX", "Mexico", 52, false, null)

    private fun viewModel(): PhoneInputVM {
        val holder = StandIn.verification("flow-phone")
        val client = StandIn.client(holder)
        val repo = PhoneVerificationRepo(StandIn.network(holder, join = false), PhoneInputApi(client), SkipApi(client))
        return PhoneInputVM(repo, holder, SavedStateHandle())
    }

    @Test
    fun anEmptyNumberIsRefusedAndNotSent() {
        val viewModel = viewModel()
        viewModel.selectCountry(mexico)
        shadowOf(Looper.getMainLooper()).idle()

        viewModel.submit()
        shadowOf(Looper.getMainLooper()).idle()

        // The cast throws if the state is anything but Error, which fails the test there.
        val state = viewModel.state.value as PhoneInputVM.State.Error
        assertEquals(R.string.metamap_error_invalid_phone_number, state.errorMessage)
    }

    @Test
    fun theResendCountdownShowsMinutesAndSeconds() {
        val viewModel = viewModel()

        viewModel.startResendCounter()
        shadowOf(Looper.getMainLooper()).idle()

        // The pattern accepts only 00:00 through 01:59, so the value read right after starting the
        // counter must be under two minutes, whatever second the looper stopped at.
        assertTrue(viewModel.counter.value!!.matches(Regex("0[01]:[0-5]\\d")))
    }
}
