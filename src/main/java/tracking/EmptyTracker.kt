package tracking

/**
 * The Tracker bound in the SDK's container: it sends nothing.
 */
object EmptyTracker : Tracker
