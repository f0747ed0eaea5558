/*
 * Runs WebVerificationVm for one web step against a holder filled by hand with prefetched data and
 * a one-step flow. The first test checks the page URL built from the holder's values. Others check
 * that onPageLoaded gives Ready, and that complete and error sent through AndroidBridge give
 * Completed and Failed. The last checks that with no answer, 30 seconds of looper time move Idle
 * to TimedOut.
 */
package com.bravirex.sdk_components.feature.webcontainer

import android.os.Looper
import com.bravirex.sdk_components.common.models.clean.prefetch.Config
import com.bravirex.sdk_components.common.models.clean.prefetch.PrefetchedData
import com.bravirex.sdk_components.common.models.clean.prefetch.TokenData
import com.bravirex.sdk_components.common.models.clean.verification.VerificationFlow
import com.bravirex.sdk_components.common.models.clean.verification.VerificationPatterns
import com.bravirex.sdk_components.common.models.clean.verification.WebVerificationStep
import com.bravirex.sdk_components.feature.webcontainer.WebVerificationVm.UiState
import locale.LocaleContextWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefetch.PrefetchDataHolder
import java.time.Duration
import org.robolectric.annotation.Config as RobolectricConfig

@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(sdk = [35])
class WebVerificationVmTest {

    // A web-container step as the backend stand-in announces it in joinRoom.completed.
    private val step = WebVerificationStep(
        "custom-watchlists",
        "https://localhost/web/custom-watchlists/index.html",
        "https://localhost/icon/custom-watchlists.png",
        "https://localhost/translations/custom-watchlists",
    )

    /**
     * The color carries an alpha byte, but the URL below expects only 3366cc in lower case, so the
     * alpha part is left out of the query.
     */
    private val holder = PrefetchDataHolder().apply {
        prefetchedData = PrefetchedData(
            null, "client-7", "access-token", "verification-1", "iv",
            Config(color = 0xFF3366CC.toInt()), null, TokenData(null, null, emptyList()),
        )
        verificationFlow = VerificationFlow(
            "flow-1", "KYC", listOf(step), false, null, listOf("MX"), null, null, VerificationPatterns(false, false),
        )
    }

    private fun startedVm() = WebVerificationVm(step, holder).apply { start() }

    /**
     * Advances the paused main looper's clock by that many seconds, running anything scheduled
     * within that span.
     */
    private fun pass(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun theStepPageLoadsWithTheQueryForThePage() {
        // The query carries mobile=true, the color without alpha and the current locale, then the
        // access token, flow id, client id as identityId and verification id, all taken from the
        // holder above.
        assertEquals(
            "https://localhost/web/custom-watchlists/index.html?mobile=true&color=3366cc&locale=${LocaleContextWrapper.locale}" +
                "&merchantToken=access-token&flowId=flow-1&identityId=client-7&verificationId=verification-1",
            startedVm().url(),
        )
    }

    @Test
    fun aLoadedPageIsReadyForTheHandshake() {
        val vm = startedVm()
        vm.onPageLoaded()
        assertEquals(UiState.Ready, vm.state.value)
    }

    @Test
    fun thePageCompletingEndsTheStepAndTheLoadTimerNoLongerFires() {
        val vm = startedVm()
        AndroidBridge(vm.createCallbacks(), step.type).complete()
        // 31 seconds is past the 30-second limit, so still reading Completed shows the timer did
        // not overwrite the finished state.
        pass(31)
        assertEquals(UiState.Completed, vm.state.value)
    }

    @Test
    fun thePageReportingAnErrorFailsTheStep() {
        val vm = startedVm()
        AndroidBridge(vm.createCallbacks(), step.type).error()
        assertEquals(UiState.Failed, vm.state.value)
    }

    @Test
    fun noAnswerWithin30SecondsTimesTheStepOut() {
        val vm = startedVm()
        // At 29 seconds nothing has fired; one more second reaches 30 and the state turns
        // TimedOut.
        pass(29)
        assertEquals(UiState.Idle, vm.state.value)
        pass(1)
        assertEquals(UiState.TimedOut, vm.state.value)
    }
}
