package reasons

import upload.JsonStateEvent

/**
 * The web verification page dismissed itself and its screen closed.
 */
internal class FinishedState : JsonStateEvent("finished")
