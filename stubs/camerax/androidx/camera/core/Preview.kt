package androidx.camera.core

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper

/**
 * CameraX stand-in: shows what the camera sees on the surface provider (a PreviewView) while the
 * camera runs, and clears it when the camera stops. The frame is the picture of the camera
 * setting, as it is; target ratio and rotation are taken as the picture gives them.
 */
class Preview private constructor() : UseCase() {

    /** Receives the frames to show, on the main thread; null clears the surface. */
    fun interface SurfaceProvider {
        fun onFrame(frame: Bitmap?)
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private var surfaceProvider: SurfaceProvider? = null
    @Volatile
    private var active = false

    fun setSurfaceProvider(surfaceProvider: SurfaceProvider?) {
        this.surfaceProvider = surfaceProvider
        if (active) show()
    }

    override fun onActive(camera: Camera) {
        active = true
        show()
    }

    override fun onInactive() {
        active = false
        val provider = surfaceProvider ?: return
        mainHandler.post { provider.onFrame(null) }
    }

    private fun show() {
        val provider = surfaceProvider ?: return
        CameraInput.thread.execute {
            val frame = CameraInput.frame()
            mainHandler.post { if (active) provider.onFrame(frame) }
        }
    }

    class Builder {
        fun setTargetAspectRatio(aspectRatio: Int): Builder = this

        fun setTargetRotation(rotation: Int): Builder = this

        fun build(): Preview = Preview()
    }
}
