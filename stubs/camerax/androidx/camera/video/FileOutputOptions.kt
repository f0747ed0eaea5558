package androidx.camera.video

import java.io.File

/**
 * CameraX stand-in: the file a recording is written to.
 */
class FileOutputOptions private constructor(val file: File) {
    class Builder(private val file: File) {
        fun build(): FileOutputOptions = FileOutputOptions(file)
    }
}
