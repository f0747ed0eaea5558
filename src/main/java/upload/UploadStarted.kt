package upload

/**
 * An upload has started.
 */
internal class UploadStarted : JsonStateEvent("started")
