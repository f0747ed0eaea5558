/*
 * Runs the location step of flow-location under Robolectric and checks that a fix reaches the
 * backend. Each test turns the GPS on, presses Start, and then grants the permission up front,
 * answers the permission dialog, or lets the main looper run past the time limit. It then feeds a
 * simulated fix and reads the recorded upload through StandIn. The helpers depend on their order:
 * start() sets host before gpsOn and answerPermission use host.activity, and fix() needs the GPS
 * already enabled to deliver a location.
 */
package host

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import com.bravirex.metamap_sdk.databinding.MetamapFragmentLocationFetchTimeoutErrorBinding
import com.bravirex.metamap_sdk.databinding.MetamapFragmentVerifyLocationBinding
import com.bravirex.sdk_components.featue_common.ui.common.VerificationSuccessFragment
import com.bravirex.sdk_components.feature.location.fragment.LocationFetchTimeOutErrorFragment
import com.bravirex.sdk_components.feature.location.fragment.VerifyLocationFragment
import di.KoinHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import prefetch.PrefetchDataHolder
import standin.StandIn
import java.time.Duration

/** flow-location asks for a fix of 100 m or better within 30 s. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LocationScreensTest {
    private lateinit var host: Host
    /**
     * A getter rather than a stored value, so each use asks Robolectric for the current test's
     * Application.
     */
    private val application get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = host.finish()

    /** The GPS is on for every context's location manager. */
    private fun gpsOn(vararg contexts: Context) = contexts.forEach {
        shadowOf(it.getSystemService(LocationManager::class.java)).apply {
            setLocationEnabled(true)
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        }
    }

    /** Starts flow-location and presses Start on the welcome screen. */
    private fun start() {
        host = Host.start("flow-location")
        // Both contexts are passed, so whichever one the step takes its LocationManager from shows
        // location and the GPS provider as enabled.
        gpsOn(application, host.activity)
        host.clickStart()
    }

    /** A GPS fix of 50 m at the given place. */
    private fun fix() {
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 19.4326
            longitude = -99.1332
            // 50 m is inside the 100 m limit from the class note; assertUploaded checks this same
            // latitude and accuracy.
            accuracy = 50f
            time = System.currentTimeMillis()
            // Both clocks are set to now, so the fix carries current times in both forms that
            // Location keeps.
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        // The fix is simulated on the application's manager, and idle lets the main looper deliver
        // it to the listener.
        shadowOf(application.getSystemService(LocationManager::class.java)).simulateLocation(location)
        host.idle()
    }

    /** Answers the system's permission dialog the screen opened. */
    private fun answerPermission(granted: Boolean) {
        // The permission request appears as an activity started for result; replaying its intent
        // in receiveResult ties the answer to that request.
        val dialog = shadowOf(host.activity).nextStartedActivityForResult
        // The grant is also recorded on the shadow application, so later permission checks agree
        // with the result sent back.
        if (granted) shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // RESULT_OK with one name and one result, both for fine location, in the platform's
        // permission extras.
        shadowOf(host.activity).receiveResult(
            dialog.intent, Activity.RESULT_OK, Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(result))
        )
        host.idle()
    }

    /** The fix the stand-in recorded once the flow ended. */
    private fun assertUploaded() {
        host.waitFor(VerificationSuccessFragment::class)
        // The verification id comes from the SDK's Koin container, and StandIn's record is looked
        // up under that id and the first geolocation input.
        val verificationId = KoinHolder.INSTANCE.application.koin.get<PrefetchDataHolder>().verificationId
        val input = StandIn.input(verificationId, "geolocation-data#0")
        // Status 200 plus the latitude and accuracy that fix() sent show that this fix was the one
        // uploaded.
        assertEquals(200, input.getInt("status"))
        assertEquals(19.4326, input.getJSONObject("location").getDouble("lat"), 1e-6)
        assertEquals(50.0, input.getJSONObject("location").getDouble("accuracy"), 1e-6)
    }

    @Test
    fun withThePermissionGrantedAFixWithinTheLimitIsUploadedAndTheFlowMovesOn() {
        // Granted before start, so the step finds the permission already held and no dialog is
        // answered.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        start()
        fix()
        assertUploaded()
    }

    @Test
    fun aDeniedPermissionShowsItsScreenAndGrantingItOnRetryLetsTheFixGoUp() {
        start()
        val screen = host.waitFor(VerifyLocationFragment::class)
        val binding = MetamapFragmentVerifyLocationBinding.bind(screen.requireView())
        host.click(binding.btnPrimaryAction)
        // The rationale flag is set before the denial, so this refusal is not one made for good;
        // the button then offers to grant access, as the assert below checks.
        shadowOf(application.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        answerPermission(granted = false)
        assertEquals(screen.getString(com.bravirex.metamap_sdk.MetamapStringIds.metamap_grant_location_access), binding.btnPrimaryAction.text)

        // Second round: the click reopens the request, the grant answers it, and a further click
        // on the same button is needed before the fix is fed.
        host.click(binding.btnPrimaryAction)
        answerPermission(granted = true)
        host.click(binding.btnPrimaryAction)
        fix()
        assertUploaded()
    }

    @Test
    fun noFixBeforeTheTimeoutShowsItsScreenEndsTheUpdatesAndRetryLetsTheFixGoUp() {
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        start()
        // 31 s of looper time passes the 30 s limit with no fix simulated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        val timeout = host.waitFor(LocationFetchTimeOutErrorFragment::class)

        // Retry on the timeout screen opens a new request; the count below is taken after this
        // click.
        host.click(MetamapFragmentLocationFetchTimeoutErrorBinding.bind(timeout.requireView()).primaryButton)
        // Only the retry listens: the wait that timed out stopped its updates
        assertEquals(1, shadowOf(application.getSystemService(LocationManager::class.java)).getLocationRequests(LocationManager.GPS_PROVIDER).size)
        fix()
        assertUploaded()
    }
}
