package host

import android.content.Intent
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.fragment.app.Fragment
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.SdkStartUpProvider
import com.bravirex.sdk_components.common.models.clean.MetadataProxy
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import com.bravirex.sdk_components.feature.prefetch.DataPrefetchFragment
import di.KoinHolder
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the SDK the way a host app does: an Intent to VerificationActivity with the client id, the
 * flow id and the metadata. The content provider from the manifest has set the SDK up, the
 * activity's creation builds its container. Waits for the flow's first screen after the prefetch,
 * prints its name, saves a picture of it to target/host-start.png, then finishes the activity,
 * which closes the container.
 *
 * Needs the backend stand-in (stubs/backend/start.sh). Settings: -Dhost.clientId (client-demo),
 * -Dhost.flowId (flow-full).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
class HostStart {

    @Test
    fun startsTheFlow() {
        // Android creates the manifest's providers with the Application when the app starts;
        // Robolectric does neither, so the host's start attaches the SDK's provider here.
        SdkStartUpProvider().attachInfo(
            RuntimeEnvironment.getApplication(),
            ProviderInfo().apply { authority = "com.bravirex.metamap_sdk.sdkstartupprovider" }
        )
        val intent = Intent(RuntimeEnvironment.getApplication(), VerificationActivity::class.java)
            .putExtra("ARG_CLIENT_ID", System.getProperty("host.clientId", "client-demo"))
            .putExtra("ARG_FLOW_ID", System.getProperty("host.flowId", "flow-full"))
            .putExtra("ARG_METADATA", MetadataProxy())
        val controller = Robolectric.buildActivity(VerificationActivity::class.java, intent).setup()
        val activity = controller.get()
        assertTrue("the SDK's container is built", KoinHolder.INSTANCE.isStarted)

        val screen = waitForScreen(activity)
        println("HOST START reached ${screen?.javaClass?.simpleName}")
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/host-start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        activity.finish()
        controller.pause().stop().destroy()
        assertFalse("finishing the flow closes the SDK's container", KoinHolder.INSTANCE.isStarted)
    }

    /** The nav host's screen once it is past the prefetch, or whatever it shows after 30 s. */
    private fun waitForScreen(activity: VerificationActivity): Fragment? {
        val deadline = System.currentTimeMillis() + 30_000
        var screen: Fragment? = null
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            screen = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                ?.childFragmentManager?.fragments?.lastOrNull()
            if (screen != null && screen !is DataPrefetchFragment) return screen
            Thread.sleep(100)
        }
        return screen
    }
}
