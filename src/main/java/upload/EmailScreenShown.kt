package upload

/**
 * The email screen was shown.
 */
internal class EmailScreenShown : JsonStateEvent("screenShown")
