package androidx.camera.video

import androidx.camera.core.Camera
import androidx.camera.core.UseCase

/**
 * CameraX stand-in: the use case that feeds the camera to its output (a Recorder) while the camera
 * runs. A recording whose camera stops ends with ERROR_SOURCE_INACTIVE.
 */
class VideoCapture<T> private constructor(val output: T) : UseCase() {

    override fun onActive(camera: Camera) {
        (output as? Recorder)?.onSourceActive(true)
    }

    override fun onInactive() {
        (output as? Recorder)?.onSourceActive(false)
    }

    companion object {
        @JvmStatic
        fun <T> withOutput(output: T): VideoCapture<T> = VideoCapture(output)
    }
}
