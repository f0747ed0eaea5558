package logging

import android.util.Log

/**
 * The SDK's log, written to logcat under one tag.
 */
object Logger {
    private const val TAG = "SDK"

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun info(message: String) {
        Log.i(TAG, message)
    }

    fun error(message: String) {
        Log.e(TAG, message)
    }
}
