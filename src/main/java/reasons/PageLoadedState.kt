package reasons

import upload.JsonStateEvent

/**
 * The web verification page finished loading.
 */
internal class PageLoadedState : JsonStateEvent("pageLoaded")
