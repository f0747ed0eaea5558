package upload

/**
 * An upload went through.
 */
internal class UploadSuccessState : JsonStateEvent("success")
