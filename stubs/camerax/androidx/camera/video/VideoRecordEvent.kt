package androidx.camera.video

import android.net.Uri

/**
 * CameraX stand-in: what a recording reports to its listener: Start when it starts, Finalize when
 * it ends, with the output file and an error code (ERROR_NONE when the video was written).
 */
abstract class VideoRecordEvent internal constructor() {

    class Start internal constructor() : VideoRecordEvent()

    class Status internal constructor() : VideoRecordEvent()

    class Finalize internal constructor(
        val outputResults: OutputResults,
        val error: Int,
        val cause: Throwable?,
    ) : VideoRecordEvent() {
        companion object {
            const val ERROR_NONE = 0
            const val ERROR_SOURCE_INACTIVE = 4
            const val ERROR_NO_VALID_DATA = 8
        }
    }
}

/** CameraX stand-in: where a finished recording was written. */
class OutputResults internal constructor(val outputUri: Uri)
