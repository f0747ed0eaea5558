/*
 * Tests the web step screen against a web view under Robolectric: openWebStep starts flow-web and
 * returns the page's WebView. Tests then act as the page by calling the JavaScript interface
 * registered as AndroidBridge, or as the browser by calling the WebChromeClient the screen set.
 * The tests cover the URL and query loaded, complete and error reports, error and retry round
 * trips, the 30-second timeout, camera and microphone grants limited to the page's own origin, and
 * a cancelled file choice. The Request and Chooser helpers record what the client answers.
 */
package host

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentBaseErrorBinding
import com.bravirex.metamap_sdk.databinding.MetamapFragmentWebVerificationBinding
import com.bravirex.sdk_components.featue_common.ui.common.VerificationSuccessFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.feature.webcontainer.AndroidBridge
import com.bravirex.sdk_components.feature.webcontainer.WebVerificationFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WebScreensTest {
    /**
     * Set in openWebStep and finished after each test.
     */
    private lateinit var host: Host

    @After
    fun tearDown() = host.finish()

    /** Starts flow-web (one web step, custom-watchlists) and opens its step from the welcome screen. */
    private fun openWebStep(): WebView {
        host = Host.start("flow-web")
        host.clickStart()
        val web = host.waitFor(WebVerificationFragment::class)
        return MetamapFragmentWebVerificationBinding.bind(web.requireView()).wvWebVerification
    }

    /** The page's script under Robolectric: it calls window.AndroidBridge. */
    private fun bridge(webView: WebView) = shadowOf(webView).getJavascriptInterface("AndroidBridge") as AndroidBridge

    /**
     * Waits for the error screen and returns its heading text.
     */
    private fun errorHeading() =
        MetamapFragmentBaseErrorBinding.bind(host.waitFor(BaseErrorFragment::class).requireView())
            .errorComponent.heading.text.toString()

    @Test
    fun theStepPageLoadsWithItsQueryAndCompleteMovesOn() {
        val webView = openWebStep()
        val url = Uri.parse(shadowOf(webView).lastLoadedUrl)
        // The scheme is left out, so only the host and path are compared.
        assertEquals("localhost/web/custom-watchlists/index.html", url.host + url.path)
        assertEquals(
            listOf("mobile", "color", "locale", "merchantToken", "flowId", "identityId", "verificationId"),
            url.queryParameterNames.toList(),
        )
        assertEquals("true", url.getQueryParameter("mobile"))
        assertEquals("flow-web", url.getQueryParameter("flowId"))
        assertEquals("client-demo", url.getQueryParameter("identityId"))

        // Calling complete as the page would ends the only step, so the success screen follows.
        bridge(webView).complete()
        host.waitFor(VerificationSuccessFragment::class)
    }

    @Test
    fun anErrorOfThePageShowsTheErrorScreen() {
        bridge(openWebStep()).error()
        // An error with no details shows the generic heading.
        assertEquals(host.activity.getString(R.string.metamap_label_something_went_wrong), errorHeading())
        // The page's error has no description: nothing shows under the heading
        assertEquals("", MetamapFragmentBaseErrorBinding.bind(host.screen!!.requireView()).errorComponent.subHeading.text.toString())
        host.shot("web-error")
    }

    @Test
    fun afterRetryFromTheErrorScreenThePagesNextErrorAndCompleteReachTheFlow() {
        val webView = openWebStep()
        fun errorThenRetry() {
            bridge(webView).error()
            host.click(MetamapFragmentBaseErrorBinding.bind(host.waitFor(BaseErrorFragment::class, timeoutMs = 5_000).requireView()).errorComponent.primaryButton)
            host.waitFor(WebVerificationFragment::class)
        }
        // Two rounds show the bridge still reaches the flow after each retry, not just the first.
        errorThenRetry()
        errorThenRetry()

        bridge(webView).complete()
        host.waitFor(VerificationSuccessFragment::class, timeoutMs = 5_000)
        host.shot("web-retry-complete")
    }

    @Test
    fun noAnswerWithin30SecondsShowsTheTimeoutScreen() {
        openWebStep()
        // At 29 s with no answer from the page, the web screen is still up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29))
        host.waitFor(WebVerificationFragment::class)
        // One more second reaches 30 s, and the timeout screen shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(host.activity.getString(R.string.metamap_label_timeout), errorHeading())
    }

    @Test
    fun thePageGetsCameraAndMicrophoneOnlyForItsOwnOrigin() {
        val webView = openWebStep()
        val page = Uri.parse(shadowOf(webView).lastLoadedUrl)
        // The origin is scheme and authority with a trailing slash, the form compared against the
        // request's origin.
        val origin = "${page.scheme}://${page.encodedAuthority}/"
        val chrome = shadowOf(webView).webChromeClient
        fun ask(from: String) = Request(Uri.parse(from)).also { chrome.onPermissionRequest(it) }.granted

        // Only the exact origin is granted. Another host, http instead of https, or another port
        // are each denied.
        assertEquals(true, ask(origin))
        assertEquals(false, ask("https://elsewhere.example/"))
        assertEquals(false, ask(origin.replaceFirst("https:", "http:")))
        assertEquals(false, ask("https://${page.host}:8443/"))
    }

    @Test
    fun aCancelledFileChoiceIsAnsweredSoThePageCanAskAgain() {
        val chrome = shadowOf(openWebStep()).webChromeClient
        // The answer starts as a non-null empty array, so the assertNull below proves the callback
        // was called with null.
        var answer: Array<Uri>? = emptyArray()
        chrome.onShowFileChooser(null, { answer = it }, Chooser())

        // The chooser intent was started for a result. Cancelling it here delivers RESULT_CANCELED
        // with no data.
        val request = shadowOf(host.activity).nextStartedActivityForResult
        shadowOf(host.activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        // Runs what is queued so the result reaches the callback.
        host.idle()
        assertNull(answer)
    }

    /**
     * Minimal chooser parameters: opening a single image through ACTION_GET_CONTENT.
     */
    private class Chooser : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf("image/*")
        override fun isCaptureEnabled() = false
        override fun getTitle(): CharSequence? = null
        override fun getFilenameHint(): String? = null
        override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
    }

    /**
     * Records the client's answer: null until answered, true only if grant gets both resources in
     * the same order, and false on deny or any other grant.
     */
    private class Request(private val from: Uri) : PermissionRequest() {
        var granted: Boolean? = null
        override fun getOrigin() = from
        override fun getResources() = arrayOf(RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE)
        override fun grant(resources: Array<out String>?) { granted = resources.contentEquals(getResources()) }
        override fun deny() { granted = false }
    }
}
