package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/**
 * CameraX stand-in: a job the camera does while it is bound to a started lifecycle. The provider
 * calls onActive when the camera starts running it and onInactive when it stops or is unbound.
 */
abstract class UseCase {
    internal open fun onActive(camera: Camera) = Unit

    internal open fun onInactive() = Unit
}

/**
 * The stand-in's sensor. It sees the picture that the system property metamap.camera.image names
 * (a JPEG or PNG file) and, when recording, the video that metamap.camera.video names. Without a
 * setting it sees nothing: no frames, no pictures, no video. Its work runs on one camera thread.
 */
internal object CameraInput {
    const val IMAGE_SETTING = "metamap.camera.image"
    const val VIDEO_SETTING = "metamap.camera.video"

    val thread: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { task ->
        Thread(task, "camera").apply { isDaemon = true }
    }

    fun imageFile(): File? = System.getProperty(IMAGE_SETTING)?.let(::File)?.takeIf { it.isFile }

    fun videoFile(): File? = System.getProperty(VIDEO_SETTING)?.let(::File)?.takeIf { it.isFile }

    fun frame(): Bitmap? = imageFile()?.readBytes()?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
}
