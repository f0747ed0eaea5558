/*
 * Drives two IP-check flows through Host and checks the screens they show and what each button
 * leads to. Each test assigns the host field with Host.start before anything else, because
 * tearDown finishes that host and a lateinit field that was never set throws there. The VPN tests
 * bind the VPN screen's own view to reach its buttons. The restricted-country test reads the error
 * component's single button and then checks that the screen is not replaced.
 */
package host

import android.view.View
import com.bravirex.metamap_sdk.MetamapStringIds
import com.bravirex.metamap_sdk.databinding.MetamapFragmentBaseErrorBinding
import com.bravirex.metamap_sdk.databinding.MetamapFragmentVpnDetectedBinding
import com.bravirex.sdk_components.feature.email.email_submission.EmailSubmissionFragment
import com.bravirex.sdk_components.feature.iprestrictions.fragment.IpCountryRestrictedFragment
import com.bravirex.sdk_components.feature.iprestrictions.fragment.VpnDetectedFragment
import com.bravirex.sdk_components.feature.start_verification.StartVerificationFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import ui.binding.StartVerificationBinding

/**
 * The stand-in's flow-ip-vpn sees a VPN until the SDK retries the check; flow-ip-restricted allows
 * only MX while every address is in the US.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IpCheckScreensTest {
    /**
     * Assigned by every test's first line and read by tearDown; a test that fails before
     * Host.start also fails in tearDown with an uninitialized-property error.
     */
    private lateinit var host: Host

    @After
    fun tearDown() = host.finish()

    @Test
    fun aVpnShowsItsScreenAndRetryOnceItClearsMovesOn() {
        host = Host.start("flow-ip-vpn")
        // The binding is made on the fragment's existing view, so the buttons asserted and clicked
        // below are the ones on screen.
        val vpn = MetamapFragmentVpnDetectedBinding.bind(host.waitFor(VpnDetectedFragment::class).requireView())
        // Not critical: it may be skipped, not closed
        assertEquals(View.VISIBLE, vpn.btnActionSkip.visibility)
        assertEquals(View.GONE, vpn.btnActionClose.visibility)

        // Try again reruns the check; the flow must then take Start and reach the email step,
        // which it can only do once the check passes.
        host.click(vpn.btnActionTryAgain)
        host.clickStart()
        host.waitFor(EmailSubmissionFragment::class)
    }

    @Test
    fun skipOnAVpnThatIsNotCriticalGoesOnWithTheFlow() {
        host = Host.start("flow-ip-vpn")
        val vpn = MetamapFragmentVpnDetectedBinding.bind(host.waitFor(VpnDetectedFragment::class).requireView())
        host.shot("vpn-warning")
        host.click(vpn.btnActionSkip)
        // Skipping must reach the welcome screen within 5 s; its primary button then leads on to
        // the email step.
        val welcome = host.waitFor(StartVerificationFragment::class, timeoutMs = 5_000)
        host.shot("vpn-skipped")
        host.click(StartVerificationBinding.bind(welcome.requireView()).btnActionPrimary)
        host.waitFor(EmailSubmissionFragment::class)
    }

    @Test
    fun aRestrictedCountryShowsItsScreen() {
        host = Host.start("flow-ip-restricted")
        val screen = host.waitFor(IpCountryRestrictedFragment::class)
        // Critical: the only way on is to close
        assertEquals(screen.getString(MetamapStringIds.metamap_label_close), MetamapFragmentBaseErrorBinding.bind(screen.requireView()).errorComponent.button.text)
        // It stays while the socket-fed inputs keep the restriction (the countries arrive a second later)
        Thread.sleep(1500)
        // After the wait, idle runs whatever the late inputs queued on the main looper; the same
        // fragment instance must still be the current screen, so a replaced or rebuilt screen
        // fails the check.
        host.idle()
        assertSame(screen, host.screen)
    }
}
