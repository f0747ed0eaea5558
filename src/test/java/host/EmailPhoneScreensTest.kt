/*
 * Covers the email and phone confirmation steps. startFirstStep opens a flow, waits until
 * PrefetchDataHolder has the countries, and presses start. sentCode reads the code the backend
 * sent from StandIn.lastMessage, type feeds it digit by digit into a PassCodeView, and press
 * advances the looper clock a second before each click. Cool downs are run out with idleFor on the
 * looper clock, while sentCode and Host.until keep real wall-clock deadlines. The tests check the
 * screens, the error texts, the messages sent and what StandIn.input recorded per step key.
 */
package host

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import com.bravirex.metamap_sdk.MetamapStringIds
import com.bravirex.metamap_sdk.databinding.MetamapFragmentEmailVerificationBinding
import com.bravirex.metamap_sdk.databinding.MetamapFragmentPhoneInputBinding
import com.bravirex.metamap_sdk.databinding.MetamapFragmentVerifiedBinding
import com.bravirex.sdk_components.featue_common.ui.common.VerificationSuccessFragment
import com.bravirex.sdk_components.feature.email.email_submission.EmailSubmissionFragment
import com.bravirex.sdk_components.feature.email.email_validation.EmailVerificationFragment
import com.bravirex.sdk_components.feature.phonevalidation.fragment.PhoneInputFragment
import com.bravirex.sdk_components.feature.phonevalidation.fragment.SelectPhoneCodeFragment
import com.bravirex.sdk_components.feature.phonevalidation.fragment.SmsInputFragment
import com.bravirex.sdk_components.feature.start_verification.StartVerificationFragment
import com.bravirex.sdk_components.widget.PassCodeView
import databinding.MetamapFragmentSelectDialingCodeBinding
import di.KoinHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import prefetch.PrefetchDataHolder
import standin.StandIn
import ui.binding.EmailEntryBinding
import ui.binding.PassCodeBinding
import ui.binding.StartVerificationBinding
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
// The email screens time the resend cool down with System.currentTimeMillis(); instrumented, they
// read Robolectric's clock, which idleFor advances.
@Config(instrumentedPackages = ["verificationstate", "com.bravirex.sdk_components.feature.email"])
class EmailPhoneScreensTest {
    private lateinit var host: Host

    @After
    fun tearDown() = host.finish()

    private fun startFirstStep(flowId: String) {
        // Uses Host.start's default client id.
        host = Host.start(flowId)
        val welcome = host.waitFor(StartVerificationFragment::class)
        // A person reads the welcome screen a while; the countries come a moment after the flow.
        host.until("the countries arrive") { holder.countries != null }
        host.click(StartVerificationBinding.bind(welcome.requireView()).btnActionPrimary)
    }

    /**
     * Fetched from the running Koin graph on every access, so each read sees the current host's
     * holder.
     */
    private val holder: PrefetchDataHolder
        get() = KoinHolder.INSTANCE.application.koin.get(PrefetchDataHolder::class)

    private val verificationId: String get() = holder.verificationId

    /** The code the stand-in sent last, waiting until one other than [old] is there. */
    private fun sentCode(old: String? = null): String {
        // Ten seconds of wall time, independent of the looper clock that press and idleFor
        // advance.
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            // runCatching turns a missing message or a missing "code" field into null, so polling
            // goes on until a code exists.
            val code = runCatching { StandIn.lastMessage(verificationId).getString("code") }.getOrNull()
            // Comparing against old makes a resend wait for a fresh code instead of returning the
            // earlier one.
            if (code != null && code != old) return code
            if (System.currentTimeMillis() > deadline) throw AssertionError("no new code in the outbox")
            host.idle()
            Thread.sleep(50)
        }
    }

    /** Buttons take one click a second; Robolectric's clock starts near 0, so let a second pass. */
    private fun press(view: View) {
        // Advances the looper clock by a second, running tasks that fall due, so the debounce
        // window has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        host.click(view)
    }

    private fun type(view: PassCodeView, code: String) {
        // Each digit maps to its key code by offset from KEYCODE_0, e.g. '7' gives KEYCODE_7; the
        // code is expected to hold digits only.
        code.forEach { view.onKeyDown(KeyEvent.KEYCODE_0 + (it - '0'), KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (it - '0'))) }
        host.idle()
    }

    @Test
    fun theEmailCodeFromTheOutboxPassesAWrongOneIsRefusedAndResendWaitsOutItsCoolDown() {
        startFirstStep("flow-email")
        val submission = EmailEntryBinding.bind(host.waitFor(EmailSubmissionFragment::class).requireView())
        // The message explains the expectation: a required step shows no skip.
        assertEquals("the email step is required: no skip", View.GONE, submission.utvSkip.visibility)
        submission.etEmail.setText("jane@example.com")
        press(submission.tvActionPrimary)

        val screen = MetamapFragmentEmailVerificationBinding.bind(host.waitFor(EmailVerificationFragment::class).requireView())
        val first = sentCode()
        // The subtitle's second line shows the masked address; only the text after the newline is
        // compared.
        assertEquals("j\u25cf\u25cf\u25cf@example.com", screen.subtitleText.text.toString().substringAfter("\n").trim())

        // Always different from the sent code: if the sent code is "000000" it types "111111",
        // otherwise "000000".
        type(screen.pcvPassCode, if (first == "000000") "111111" else "000000")
        host.until("the wrong code is refused") { screen.errorText.visibility == View.VISIBLE }
        // Confirms the code screen is still the resumed screen after the refusal.
        host.waitFor(EmailVerificationFragment::class)
        // The label is formatted with the 4 attempts left after one wrong try.
        assertEquals(String.format(host.activity.getString(MetamapStringIds.metamap_label_attempt_left), 4), screen.errorText.text.toString())
        val refused = StandIn.input(verificationId, "email-address-with-confirmation-code#0").getJSONObject("error")
        assertEquals("the stand-in counts the tries alike", 4, refused.getJSONObject("details").getInt("attemptsLeft"))
        // The cool down (30 s from the send) is still running: no resend yet.
        assertEquals(View.VISIBLE, screen.resendTimerText.visibility)
        assertEquals(View.INVISIBLE, screen.btnActionPrimary.visibility)

        // 31 s of looper time passes the 30 s cool down, after which resend shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals(View.VISIBLE, screen.btnActionPrimary.visibility)
        press(screen.btnActionPrimary)
        val second = sentCode(first)
        assertNotEquals(first, second)

        // Typing waits until the pass code view is enabled again and the progress indicator is
        // hidden.
        host.until("the code screen is ready again") { screen.pcvPassCode.isEnabled && screen.pbProgress.visibility != View.VISIBLE }
        type(screen.pcvPassCode, second)
        val success = host.waitFor(VerificationSuccessFragment::class)
        val done = MetamapFragmentVerifiedBinding.bind(success.requireView())
        assertEquals(success.getString(MetamapStringIds.metamap_label_you_are_done), done.title.text.toString())
        // The done button finishes the activity.
        host.click(done.btnActionPrimary)
        assertTrue(host.activity.isFinishing)
    }

    @Test
    fun theOptionalEmailStepCanBeSkipped() {
        startFirstStep("flow-email-optional")
        val submission = EmailEntryBinding.bind(host.waitFor(EmailSubmissionFragment::class).requireView())
        // Read while the flow is running, before the skip closes it, and used for the check
        // afterwards.
        val id = verificationId
        assertEquals(View.VISIBLE, submission.utvSkip.visibility)
        // press waits the debounce second before clicking skip.
        press(submission.utvSkip)
        // A skipped email step closes the flow (StateCollector: Skipped -> closeFlow).
        host.until("the skip is answered") { host.activity.isFinishing }
        // StandIn records the step as skipped.
        assertTrue(StandIn.input(id, "email-address-with-confirmation-code#0").optBoolean("skipped"))
    }

    @Test
    fun thePhoneStepTakesADialingCodeAndTheSmsCodeFromTheOutboxAWrongOneIsRefused() {
        startFirstStep("flow-phone")
        var phone = MetamapFragmentPhoneInputBinding.bind(host.waitFor(PhoneInputFragment::class).requireView())
        // Opens the dialing code picker.
        host.click(phone.tvCountryCode)
        val picker = MetamapFragmentSelectDialingCodeBinding.bind(host.waitFor(SelectPhoneCodeFragment::class).requireView())
        // The query "mex" filters the list to the single row asserted below.
        picker.searchView.setQuery("mex", false)
        host.idle()
        // Nothing lays the list out by itself, so it is measured and laid out to bind its rows.
        picker.countryList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        picker.countryList.layout(0, 0, 1080, 1920)
        assertEquals(1, picker.countryList.adapter!!.itemCount)
        host.click(picker.countryList.findViewHolderForAdapterPosition(0)!!.itemView)

        phone = MetamapFragmentPhoneInputBinding.bind(host.waitFor(PhoneInputFragment::class).requireView())
        // The message carries the actual text if the code is missing.
        assertTrue(phone.tvCountryCode.text.toString(), phone.tvCountryCode.text.contains("+52"))
        phone.etPhone.setText("5512345678")
        host.idle()
        press(phone.btnActionPrimary)

        val sms = PassCodeBinding.bind(host.waitFor(SmsInputFragment::class).requireView())
        val code = sentCode()
        // The recorded recipient joins the dialing code and the number.
        assertEquals("+525512345678", StandIn.lastMessage(verificationId).getString("to"))
        // A wrong four-digit code, chosen to differ from the sent one in the same way as the email
        // test.
        type(sms.pcvPassCode, if (code == "0000") "1111" else "0000")
        host.until("the wrong code is refused") { sms.tvErrorHint.visibility == View.VISIBLE }
        host.waitFor(SmsInputFragment::class)
        assertEquals(host.activity.getString(MetamapStringIds.metamap_label_sms_check_code_incorrect), sms.tvErrorHint.text.toString())

        // After the refusal, the sent code is still accepted.
        type(sms.pcvPassCode, code)
        host.waitFor(VerificationSuccessFragment::class)
    }

    @Test
    fun aNumberTheBackendRefusesShowsTheInvalidNumberErrorAndThePhoneScreenStays() {
        startFirstStep("flow-phone")
        val phone = MetamapFragmentPhoneInputBinding.bind(host.waitFor(PhoneInputFragment::class).requireView())
        // A short number that the backend refuses.
        phone.etPhone.setText("15123")
        host.idle()
        press(phone.btnActionPrimary)
        // Waits for either outcome, so the next assertion names which one occurred instead of
        // timing out.
        host.until("the send is answered") { host.screen is SmsInputFragment || phone.tvError.visibility == View.VISIBLE }
        assertTrue("the phone screen stays", host.screen is PhoneInputFragment)
        assertEquals(host.activity.getString(MetamapStringIds.metamap_error_invalid_phone_number), phone.tvError.text.toString())
        val input = StandIn.input(verificationId, "phone-number-with-confirmation-code#0")
        assertEquals("phone.invalidPhoneNumber", input.getJSONObject("error").getString("code"))
        // lastMessage throws when nothing was sent, which runCatching reports as a failure.
        assertTrue("nothing was sent", runCatching { StandIn.lastMessage(verificationId) }.isFailure)
    }

    @Test
    fun theOptionalPhoneStepCanBeSkippedAndAnEmptyNumberIsNotSent() {
        startFirstStep("flow-phone")
        val phone = MetamapFragmentPhoneInputBinding.bind(host.waitFor(PhoneInputFragment::class).requireView())
        // An empty number is refused on the screen without a send, so the screen stays.
        press(phone.btnActionPrimary)
        host.waitFor(PhoneInputFragment::class)
        assertEquals(View.VISIBLE, phone.tvError.visibility)
        assertEquals(host.activity.getString(MetamapStringIds.metamap_error_invalid_phone_number), phone.tvError.text.toString())
        assertTrue("nothing was sent", runCatching { StandIn.lastMessage(verificationId) }.isFailure)

        assertEquals(View.VISIBLE, phone.utvSkip.visibility)
        // Skipping this step leads on to the success screen.
        press(phone.utvSkip)
        host.waitFor(VerificationSuccessFragment::class)
        assertTrue(StandIn.input(verificationId, "phone-number-with-confirmation-code#0").optBoolean("skipped"))
    }
}
