/*
 * Subclasses supply print. debug, info, error and logLazy reach it only when the message level is
 * at or above the logger's level, compared by enum order.
 */
package app.logging

import org.koin.core.logger.Level

/**
 * A leveled destination for messages which can be filtered at a specified level.
 */
abstract class Logger(level: Level) {

    var level: Level = level
        private set

    /**
     * With level INFO, a DEBUG message is dropped and an ERROR message passes.
     */
    private fun meetsLevel(level: Level): Boolean =
        this.level <= level

    abstract fun print(level: Level, msg: String)

    private fun logIfEnabled(level: Level, msg: String) {
        if (meetsLevel(level)) {
            print(level, msg)
        }
    }

    fun debug(msg: String) {
        logIfEnabled(Level.DEBUG, msg)
    }

    fun error(msg: String) {
        logIfEnabled(Level.ERROR, msg)
    }

    fun info(msg: String) {
        logIfEnabled(Level.INFO, msg)
    }

    fun isEnabled(lvl: Level) = level.ordinal <= lvl.ordinal

    /**
     * The lambda runs only after the level check, so building the text is skipped when it would
     * not print.
     */
    fun logLazy(lvl: Level, msg: () -> String) {
        if (isEnabled(lvl)) {
            logIfEnabled(lvl, msg())
        }
    }
}
