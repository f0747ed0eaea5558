package queue

/**
 * The outcome of the whole verification flow, as SocketManager publishes it.
 */
sealed class FlowResult
