package logging

/**
 * The sink of the HTTP client's log and of the request-error notes.
 */
object SdkLogger {
    fun log(message: String) {
        Logger.debug(message)
    }
}
