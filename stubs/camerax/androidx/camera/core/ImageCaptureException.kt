package androidx.camera.core

/**
 * CameraX stand-in: why ImageCapture.takePicture took no picture.
 */
class ImageCaptureException(
    val imageCaptureError: Int,
    message: String,
    cause: Throwable?,
) : Exception(message, cause)
