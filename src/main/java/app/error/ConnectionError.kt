package app.error

/**
 * An input error as the socket reports it; optional errors let the user go on.
 */
data class ConnectionError(
    val code: String,
    val optional: Boolean,
    val details: ErrorDetail?,
)

data class ErrorDetail(val text: String?)
