package androidx.camera.core

import java.util.concurrent.Executor
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * CameraX stand-in: hands the camera's frames to the analyzer on its executor while the camera
 * runs, about 30 a second, keeping only the latest: a new frame comes once the last one is closed.
 */
class ImageAnalysis private constructor() : UseCase() {

    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    private var executor: Executor? = null
    private var analyzer: Analyzer? = null
    private var frames: ScheduledFuture<*>? = null
    private var source: YuvFrame? = null
    @Volatile
    private var frameOpen = false

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.executor = executor
        this.analyzer = analyzer
    }

    override fun onActive(camera: Camera) {
        if (frames != null) return
        frames = CameraInput.thread.scheduleWithFixedDelay(::deliverFrame, 0, FRAME_INTERVAL_MS, TimeUnit.MILLISECONDS)
    }

    override fun onInactive() {
        frames?.cancel(false)
        frames = null
        CameraInput.thread.execute { source = null }
    }

    /** Runs on the camera thread. */
    private fun deliverFrame() {
        val executor = executor ?: return
        val analyzer = analyzer ?: return
        if (frameOpen) return
        val frame = source ?: CameraInput.frame()?.let(::YuvFrame)?.also { source = it } ?: return
        frameOpen = true
        val proxy = FrameProxy(frame, System.nanoTime()) { frameOpen = false }
        executor.execute { analyzer.analyze(proxy) }
    }

    class Builder {
        fun build(): ImageAnalysis = ImageAnalysis()
    }

    private companion object {
        const val FRAME_INTERVAL_MS = 33L
    }
}
