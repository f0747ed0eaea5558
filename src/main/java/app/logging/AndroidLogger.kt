/*
 * Sends Koin log messages to Logcat under one tag, dropping those below the configured level.
 */
package app.logging

import android.util.Log
import org.koin.core.logger.Level

class AndroidLogger(level: Level): Logger(level = level) {

    override fun print(level: Level, msg: String) {
        // Enum order decides: a message prints only when its level is at or after this logger's
        // level.
        if (this.level.compareTo(level) <= 0) {
            logToLogcat(msg, level)
        }
    }

    private fun logToLogcat(message: String, level: Level) {
        val tag = "[Koin]"
        // Any level other than DEBUG and INFO goes to the error log.
        when (level) {
            Level.DEBUG -> Log.d(tag, message)
            Level.INFO -> Log.i(tag, message)
            else -> Log.e(tag, message)
        }
    }
}
