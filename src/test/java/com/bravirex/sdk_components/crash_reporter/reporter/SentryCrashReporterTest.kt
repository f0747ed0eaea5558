/*
 * Checks that the crash reporter chains to the default uncaught-exception handler installed before
 * it. A crash given to the reporter's handler still reaches the earlier handler, and unregistering
 * restores that handler as the default. The process-wide default is saved when the test class is
 * instantiated and reset in tearDown, so later tests keep theirs.
 */
package com.bravirex.sdk_components.crash_reporter.reporter

import app.settings.AppSettings
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SentryCrashReporterTest {

    private val original = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(original)
    }

    @Test
    fun crashStillReachesTheHostHandlerAndUnregisterPutsItBack() {
        var seen: Throwable? = null
        val hostHandler = Thread.UncaughtExceptionHandler { _, e -> seen = e }
        // Installed before registering, because registration captures whichever default handler is
        // current at that moment.
        Thread.setDefaultUncaughtExceptionHandler(hostHandler)
        val application = RuntimeEnvironment.getApplication()
        val reporter = SentryCrashReporter(application, AppSettings(application))

        reporter.registerUncaughtExceptionHandler()
        val crash = IllegalStateException("crash")
        // Calls the reporter's handler directly instead of throwing, so the test thread keeps
        // running.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)
        reporter.unregisterUncaughtExceptionHandler()

        assertSame(crash, seen)
        assertSame(hostHandler, Thread.getDefaultUncaughtExceptionHandler())
    }
}
