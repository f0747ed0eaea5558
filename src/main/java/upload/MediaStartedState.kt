package upload

/**
 * A recording has started.
 */
internal class MediaStartedState : JsonStateEvent("mediaStarted")
