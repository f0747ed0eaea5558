/*
 * Attaches one Sentry activity-lifecycle integration to the SDK's hub and closes it again. Both
 * calls are synchronized. Registering twice, or registering without a DSN, leaves things
 * unchanged.
 */
package com.bravirex.sdk_components.crash_reporter.reporter

import android.app.Application
import io.sentry.android.core.ActivityFramesTracker
import io.sentry.android.core.ActivityLifecycleIntegration
import io.sentry.android.core.BuildInfoProvider
import io.sentry.android.core.LoadClass
import io.sentry.android.core.SentryAndroidOptions

/**
 * Traces activity starts with Sentry's activity integration on the SDK's hub ([SdkSentry]). Does
 * nothing without a DSN.
 */
object SentryPerformanceReporter {

    private var integration: ActivityLifecycleIntegration? = null

    @Synchronized
    fun registerActivityLifecycleIntegration(application: Application) {
        // A second registration keeps the first integration.
        if (integration != null) return
        val hub = SdkSentry.hub(application) ?: return
        // SdkSentry builds this hub from SentryAndroidOptions, so this cast matches that hub.
        val options = hub.options as SentryAndroidOptions
        integration = ActivityLifecycleIntegration(
            application,
            BuildInfoProvider(options.logger),
            ActivityFramesTracker(LoadClass(), options)
        ).also { it.register(hub, options) }
    }

    @Synchronized
    fun unregisterActivityLifecycleIntegration() {
        integration?.close()
        // Clearing it lets a later register call attach a fresh integration.
        integration = null
    }
}
