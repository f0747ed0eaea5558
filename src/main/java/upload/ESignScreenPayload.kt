package upload

/**
 * The step's data was sent and accepted.
 */
internal class ESignScreenPayload : JsonStateEvent("uploaded")
