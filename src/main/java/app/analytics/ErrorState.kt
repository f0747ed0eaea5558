package app.analytics

import upload.JsonStateEvent

/**
 * The step ended in an error.
 */
internal class ErrorState : JsonStateEvent("error")
