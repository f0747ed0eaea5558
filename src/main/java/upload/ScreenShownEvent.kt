package upload

/**
 * A screen was shown.
 */
internal class ScreenShownEvent : JsonStateEvent("screenShown")
