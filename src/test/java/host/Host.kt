package host

import android.content.Intent
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.SdkStartUpProvider
import com.bravirex.sdk_components.common.models.clean.MetadataProxy
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import com.bravirex.sdk_components.feature.start_verification.StartVerificationFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ui.binding.StartVerificationBinding
import java.io.File
import java.time.Duration
import kotlin.reflect.KClass

/**
 * A verification run as a host app starts it (see HostStart): the SDK's provider set up, then
 * VerificationActivity for a flow of the backend stand-in. Screen tests wait for the screens the
 * flow opens and press their buttons. Tests using it need @ConscryptMode(OFF) and the stand-in.
 */
class Host private constructor(val controller: ActivityController<VerificationActivity>) {
    val activity: VerificationActivity get() = controller.get()

    /** The screen the nav host shows now. */
    val screen: Fragment?
        get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            ?.childFragmentManager?.fragments?.lastOrNull()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until condition holds, or fails after timeoutMs naming what was awaited. */
    fun until(what: String, timeoutMs: Long = 30_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) {
                throw AssertionError("not seen: $what; the screen is ${screen?.javaClass?.simpleName}")
            }
            idle()
            Thread.sleep(50)
        }
    }

    /** Runs the main looper until the nav host shows a T, or fails after timeoutMs. */
    fun <T : Fragment> waitFor(type: KClass<T>, timeoutMs: Long = 30_000): T {
        until(type.simpleName.toString(), timeoutMs) { type.isInstance(screen) && screen!!.isResumed }
        @Suppress("UNCHECKED_CAST")
        return screen as T
    }

    fun click(view: View) {
        view.performClick()
        idle()
    }

    /** A click a moment after the last one, as the debounced buttons want. */
    fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        click(view)
    }

    /** Waits for the welcome screen and presses its start button. */
    fun clickStart() =
        click(StartVerificationBinding.bind(waitFor(StartVerificationFragment::class).requireView()).btnActionPrimary)

    /** The toolbar's close button (the last of its end buttons). */
    fun clickClose() {
        val toolbar = activity.findViewById<ViewGroup>(R.id.toolbar)
        val endButtons = toolbar.getChildAt(toolbar.childCount - 1) as ViewGroup
        endButtons.getChildAt(endButtons.childCount - 1).performClick()
        idle()
    }

    /** The toolbar's language button. */
    fun clickLanguage() {
        val toolbar = activity.findViewById<ViewGroup>(R.id.toolbar)
        (toolbar.getChildAt(toolbar.childCount - 1) as ViewGroup).getChildAt(0).performClick()
        idle()
    }

    /** Saves a picture of the window to target/shots/<name>.png, as HostStart does (the class needs @GraphicsMode(NATIVE)). */
    fun shot(name: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/shots").mkdirs()
        File("target/shots/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    fun finish() {
        if (!activity.isFinishing) activity.finish()
        controller.pause().stop().destroy()
    }

    companion object {
        fun start(flowId: String, clientId: String = "client-demo"): Host {
            SdkStartUpProvider().attachInfo(
                RuntimeEnvironment.getApplication(),
                ProviderInfo().apply { authority = "com.bravirex.metamap_sdk.sdkstartupprovider" }
            )
            val intent = Intent(RuntimeEnvironment.getApplication(), VerificationActivity::class.java)
                .putExtra("ARG_CLIENT_ID", clientId)
                .putExtra("ARG_FLOW_ID", flowId)
                .putExtra("ARG_METADATA", MetadataProxy())
            return Host(Robolectric.buildActivity(VerificationActivity::class.java, intent).setup())
        }
    }
}
