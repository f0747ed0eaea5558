/*
 * At Level.NONE, debug, info and error never reach print.
 */
package app.logging

import org.koin.core.logger.Level

class NoOpLogger: Logger(Level.NONE) {
    override fun print(level: Level, msg: String) {
        /** no output  */
    }
}
