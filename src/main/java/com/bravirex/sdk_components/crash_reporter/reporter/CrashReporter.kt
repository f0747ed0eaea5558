package com.bravirex.sdk_components.crash_reporter.reporter

/**
 * Reports the SDK's crashes and caught errors.
 */
interface CrashReporter {

    /** Reports every uncaught exception from now on, then hands it to the handler set before. */
    fun registerUncaughtExceptionHandler()

    /** Puts back the handler that was set before [registerUncaughtExceptionHandler]. */
    fun unregisterUncaughtExceptionHandler()

    fun report(thread: Thread, throwable: Throwable)
}
