/*
 * Checks when LifecycleListener, registered as the application's activity lifecycle callbacks,
 * reports onCreate and onFinishing. A plain host activity's creation reaches onCreate, but its
 * finishing does not reach onFinishing. A VerificationActivity counts as finishing only when it is
 * destroyed after finish().
 */
package callbacks

import android.app.Activity
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LifecycleListenerTest {

    @Test
    fun createsOnAnActivityAndFinishesOnlyWithTheFlowsActivity() {
        val events = mutableListOf<String>()
        val listener = object : LifecycleListener() {
            override fun onCreate() { events += "create" }
            override fun onFinishing() { events += "finishing" }
        }
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(listener)

        // The host's own activity: its creation counts, its finishing is not the flow's end.
        val host = Robolectric.buildActivity(Activity::class.java).create()
        host.get().finish()
        host.destroy()

        // get() without create() runs no lifecycle callbacks, so the listener's destroy hook is
        // called by hand.
        val flow = Robolectric.buildActivity(VerificationActivity::class.java).get()
        listener.onActivityDestroyed(flow) // destroyed for a configuration change
        flow.finish()
        listener.onActivityDestroyed(flow)

        // One of each: the host's finish and the flow's first destroy, made while it was not
        // finishing, add nothing.
        assertEquals(listOf("create", "finishing"), events)
    }
}
