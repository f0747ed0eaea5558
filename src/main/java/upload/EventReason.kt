package upload

/**
 * The step is done and the flow moves on.
 */
internal class EventReason : JsonStateEvent("completed")
