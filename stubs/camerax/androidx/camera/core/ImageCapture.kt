package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import java.io.File
import java.util.concurrent.Executor

/**
 * CameraX stand-in: takes a picture while the camera runs. The picture is the one the camera
 * setting names; takePicture writes it as a JPEG to the output file (mirrored when the metadata
 * says so) and calls back on the given executor.
 */
class ImageCapture private constructor() : UseCase() {

    @Volatile
    private var running = false

    fun setTargetRotation(rotation: Int) = Unit

    override fun onActive(camera: Camera) {
        running = true
    }

    override fun onInactive() {
        running = false
    }

    fun takePicture(outputFileOptions: OutputFileOptions, executor: Executor, callback: OnImageSavedCallback) {
        val running = running
        CameraInput.thread.execute {
            val error = try {
                if (!running) throw ImageCaptureException(ERROR_CAMERA_CLOSED, "The camera is not running", null)
                save(outputFileOptions)
                null
            } catch (exception: ImageCaptureException) {
                exception
            } catch (exception: Exception) {
                ImageCaptureException(ERROR_FILE_IO, "The picture could not be written", exception)
            }
            executor.execute {
                if (error == null) {
                    callback.onImageSaved(OutputFileResults(Uri.fromFile(outputFileOptions.file)))
                } else {
                    callback.onError(error)
                }
            }
        }
    }

    private fun save(options: OutputFileOptions) {
        val source = CameraInput.imageFile()
            ?: throw ImageCaptureException(ERROR_CAPTURE_FAILED, "The camera sees nothing", null)
        val bytes = source.readBytes()
        val isJpeg = bytes.size > 2 && bytes[0] == 0xFF.toByte() && bytes[1] == 0xD8.toByte()
        if (isJpeg && !options.metadata.isReversedHorizontal) {
            options.file.writeBytes(bytes)
            return
        }
        var picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            ?: throw ImageCaptureException(ERROR_CAPTURE_FAILED, "The camera sees nothing", null)
        if (options.metadata.isReversedHorizontal) {
            val mirror = Matrix().apply { preScale(-1f, 1f) }
            picture = Bitmap.createBitmap(picture, 0, 0, picture.width, picture.height, mirror, false)
        }
        options.file.outputStream().use { picture.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
    }

    class Builder {
        fun setCaptureMode(captureMode: Int): Builder = this

        fun setTargetAspectRatio(aspectRatio: Int): Builder = this

        fun setTargetRotation(rotation: Int): Builder = this

        fun build(): ImageCapture = ImageCapture()
    }

    class Metadata {
        var isReversedHorizontal: Boolean = false
    }

    class OutputFileOptions private constructor(internal val file: File, internal val metadata: Metadata) {
        class Builder(private val file: File) {
            private var metadata = Metadata()

            fun setMetadata(metadata: Metadata): Builder = apply { this.metadata = metadata }

            fun build(): OutputFileOptions = OutputFileOptions(file, metadata)
        }
    }

    class OutputFileResults internal constructor(val savedUri: Uri?)

    interface OnImageSavedCallback {
        fun onImageSaved(outputFileResults: OutputFileResults)

        fun onError(exception: ImageCaptureException)
    }

    companion object {
        const val CAPTURE_MODE_MINIMIZE_LATENCY = 1

        const val ERROR_FILE_IO = 1
        const val ERROR_CAPTURE_FAILED = 2
        const val ERROR_CAMERA_CLOSED = 3

        private const val JPEG_QUALITY = 95
    }
}
