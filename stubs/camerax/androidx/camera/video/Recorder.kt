package androidx.camera.video

import android.content.Context
import android.net.Uri
import androidx.camera.core.CameraInput
import androidx.core.util.Consumer
import java.util.concurrent.Executor

/**
 * CameraX stand-in: records what the camera and the microphone take. The recording is the video
 * file that the system property metamap.camera.video names: it is copied to the output file when
 * the recording ends. Without that setting the recording ends with ERROR_NO_VALID_DATA and no file.
 */
class Recorder private constructor(internal val qualitySelector: QualitySelector?) {

    private var recording: Recording? = null

    fun prepareRecording(context: Context, outputOptions: FileOutputOptions): PendingRecording =
        PendingRecording(this, outputOptions)

    internal fun start(outputOptions: FileOutputOptions, executor: Executor, listener: Consumer<VideoRecordEvent>): Recording {
        val started = Recording(outputOptions, executor, listener) { ended -> if (recording === ended) recording = null }
        recording = started
        executor.execute { listener.accept(VideoRecordEvent.Start()) }
        return started
    }

    internal fun onSourceActive(active: Boolean) {
        if (!active) recording?.finish(VideoRecordEvent.Finalize.ERROR_SOURCE_INACTIVE)
    }

    class Builder {
        private var qualitySelector: QualitySelector? = null

        fun setQualitySelector(qualitySelector: QualitySelector): Builder = apply { this.qualitySelector = qualitySelector }

        fun build(): Recorder = Recorder(qualitySelector)
    }
}

/** CameraX stand-in: a recording set up but not started yet. */
class PendingRecording internal constructor(
    private val recorder: Recorder,
    private val outputOptions: FileOutputOptions,
) {
    /** The microphone's sound is in the video that the setting names. */
    fun withAudioEnabled(): PendingRecording = this

    fun start(listenerExecutor: Executor, listener: Consumer<VideoRecordEvent>): Recording =
        recorder.start(outputOptions, listenerExecutor, listener)
}

/** CameraX stand-in: a running recording; stop() ends it, and Finalize goes to the listener. */
class Recording internal constructor(
    private val outputOptions: FileOutputOptions,
    private val executor: Executor,
    private val listener: Consumer<VideoRecordEvent>,
    private val onEnd: (Recording) -> Unit,
) {
    private var finished = false

    fun stop() = finish(VideoRecordEvent.Finalize.ERROR_NONE)

    @Synchronized
    internal fun finish(reason: Int) {
        if (finished) return
        finished = true
        onEnd(this)
        CameraInput.thread.execute {
            val output = outputOptions.file
            val (error, cause) = try {
                val video = CameraInput.videoFile()
                if (video == null) {
                    VideoRecordEvent.Finalize.ERROR_NO_VALID_DATA to null
                } else {
                    video.copyTo(output, overwrite = true)
                    reason to null
                }
            } catch (exception: Exception) {
                VideoRecordEvent.Finalize.ERROR_NO_VALID_DATA to exception
            }
            executor.execute { listener.accept(VideoRecordEvent.Finalize(OutputResults(Uri.fromFile(output)), error, cause)) }
        }
    }
}
