package callbacks

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity

/**
 * [onCreate] runs each time an activity is created, the first one included, so the listener must
 * ignore the repeats. [onFinishing] runs when the flow's [VerificationActivity] is destroyed
 * because it finished, not for a configuration change, and not for the host's activities.
 */
abstract class LifecycleListener : Application.ActivityLifecycleCallbacks {

    open fun onCreate() {}

    open fun onFinishing() {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        onCreate()
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is VerificationActivity && activity.isFinishing) onFinishing()
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
