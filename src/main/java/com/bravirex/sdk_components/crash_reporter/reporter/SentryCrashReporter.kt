package com.bravirex.sdk_components.crash_reporter.reporter

import android.app.Application
import app.settings.AppSettings
import io.sentry.protocol.User

/**
 * Sends crashes and caught errors to the SDK's Sentry hub, with the device's SDK id as the user.
 * Without a DSN ([SdkSentry]) nothing is sent, and the uncaught exceptions still reach the handler
 * set before.
 */
internal class SentryCrashReporter(
    private val application: Application,
    private val appSettings: AppSettings
) : CrashReporter {

    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    private val handler = Thread.UncaughtExceptionHandler { thread, throwable ->
        report(thread, throwable)
        // The process is about to end: give the report time to leave.
        SdkSentry.hub(application)?.flush(FLUSH_TIMEOUT_MS)
        previousHandler?.uncaughtException(thread, throwable)
    }

    @Synchronized
    override fun registerUncaughtExceptionHandler() {
        val current = Thread.getDefaultUncaughtExceptionHandler()
        if (current === handler) return
        previousHandler = current
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }

    @Synchronized
    override fun unregisterUncaughtExceptionHandler() {
        // A handler set after ours by someone else stays in place.
        if (Thread.getDefaultUncaughtExceptionHandler() === handler) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler)
        }
        previousHandler = null
    }

    override fun report(thread: Thread, throwable: Throwable) {
        val hub = SdkSentry.hub(application) ?: return
        hub.setUser(User().apply { id = appSettings.getOrCreateUuid() })
        hub.setTag("thread", thread.name)
        hub.captureException(throwable)
    }

    private companion object {
        const val FLUSH_TIMEOUT_MS = 2000L
    }
}
