/*
 * Drives the SDK's welcome screen through a Host: each test starts a flow by its id, waits for the
 * fragment it expects, and presses views found through their view bindings. The first test checks
 * the step list, and that leaving through the exit screen's continue button still lets Start open
 * the email step. The second checks that SDK start sets no WebView data directory suffix for the
 * process. The third checks that two quick presses on Start end on the phone step. Each test
 * assigns host itself, and tearDown finishes it.
 */
package host

import com.bravirex.metamap_sdk.databinding.MetamapFragmentExitBinding
import com.bravirex.sdk_components.featue_common.ui.common.ExitFragment
import com.bravirex.sdk_components.feature.email.email_submission.EmailSubmissionFragment
import com.bravirex.sdk_components.feature.phonevalidation.fragment.PhoneInputFragment
import com.bravirex.sdk_components.feature.start_verification.StartVerificationFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import ui.binding.StartVerificationBinding

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreensTest {
    /**
     * Set by Host.start in each test and finished after it, so no activity is carried into the
     * next test.
     */
    private lateinit var host: Host

    @After
    fun tearDown() = host.finish()

    @Test
    fun theWelcomeScreenListsTheStepsAndStartOpensTheFirst() {
        host = Host.start("flow-email")
        val welcome = host.waitFor(StartVerificationFragment::class)
        // The flow-email flow is expected to list exactly one row on the welcome screen, one for
        // each step.
        assertEquals(1, StartVerificationBinding.bind(welcome.requireView()).verificationSteps.adapter!!.itemCount)

        // Close opens the exit screen. Its continue button returns to the welcome screen, and
        // Start must still open the first step after that round trip.
        host.clickClose()
        val exit = host.waitFor(ExitFragment::class)
        host.click(MetamapFragmentExitBinding.bind(exit.requireView()).continueButton)
        host.clickStart()
        host.waitFor(EmailSubmissionFragment::class)
    }

    @Test
    fun theHostAppsMainProcessKeepsItsWebViewData() {
        host = Host.start("flow-email")
        host.waitFor(StartVerificationFragment::class)
        // The suffix WebView.setDataDirectorySuffix sets, which moves the process's WebView data
        val suffix = Class.forName("android.webkit.WebViewFactory").getDeclaredMethod("getDataDirectorySuffix")
            .apply { isAccessible = true }
        // A null suffix means nothing in the SDK's start moved this process's WebView data to
        // another directory.
        assertNull(suffix.invoke(null))
    }

    @Test
    fun twoQuickTapsOnStartOpenTheFirstStep() {
        host = Host.start("flow-phone")
        val start = StartVerificationBinding.bind(host.waitFor(StartVerificationFragment::class).requireView()).btnActionPrimary
        // Two presses come one right after the other, through tap and then click, before the flow
        // has had time to move on.
        host.tap(start)
        host.click(start)
        // The second tap does not move the flow on past the step the first one opened
        host.waitFor(PhoneInputFragment::class, timeoutMs = 5_000)
        host.shot("start-double-tap")
    }
}
