package logging

/** Logs the failure a Result carries; a success logs nothing. */
object ErrorLogger {
    fun log(result: Result<*>) {
        result.exceptionOrNull()?.let { Logger.error(it.message ?: it.toString()) }
    }
}
