/*
 * Sends an SMS through PhoneVerificationRepo and reads back the code StandIn reports as the last
 * message for the verification. It then checks that SmsCodeInputVM shows ErrorState for a wrong
 * code and Verified for that code. The settled helper pumps the main looper until uiState leaves
 * Loading.
 */
package com.bravirex.sdk_components.feature.phonevalidation.vm

import android.os.Looper
import com.bravirex.sdk_components.common.api.SkipApi
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.feature_data.phonevalidation.data.remote.PhoneInputApi
import com.bravirex.sdk_components.feature_data.phonevalidation.data.repo.PhoneVerificationRepo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandIn

@RunWith(RobolectricTestRunner::class)
class SmsCodeInputVMTest {

    private val mexico = Country("MX", "Mexico", 52, false, null)

    /**
     * The do-while idles before the first check, so work queued by verify runs before the state is
     * read. It gives up after 20 seconds and returns whatever state is current.
     */
    private fun SmsCodeInputVM.settled(): SmsCodeInputVM.ViewState? {
        val end = System.currentTimeMillis() + 20_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        } while (uiState.value == SmsCodeInputVM.ViewState.Loading && System.currentTimeMillis() < end)
        return uiState.value
    }

    @Test
    fun aWrongCodeShowsAnErrorAndTheTextedCodeVerifies() {
        val holder = StandIn.verification("flow-phone")
        val client = StandIn.client(holder)
        val repo = PhoneVerificationRepo(StandIn.network(holder), PhoneInputApi(client), SkipApi(client))
        runBlocking { repo.sendSms(holder.verificationId, mexico, "5512345678") }
        val code = StandIn.lastMessage(holder.verificationId).getString("code")
        Thread.sleep(1_000)
        val viewModel = SmsCodeInputVM(repo, holder)
        // An observer is attached so uiState stays active for the whole test.
        viewModel.uiState.observeForever { }

        // Picks 1111 when the real code is 0000 and 0000 otherwise, so the first guess always
        // differs from the texted code.
        viewModel.verify(if (code == "0000") "1111" else "0000", "5512345678", mexico)
        assertTrue(viewModel.settled() is SmsCodeInputVM.ViewState.ErrorState)

        viewModel.verify(code, "5512345678", mexico)
        assertEquals(SmsCodeInputVM.ViewState.Verified, viewModel.settled())
    }
}
