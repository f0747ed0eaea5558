package androidx.camera.core

/**
 * CameraX stand-in: picks the lens a use case runs on. The stand-in device has a front and a back
 * lens, both showing the picture that the camera setting names.
 */
class CameraSelector private constructor(internal val lensFacing: Int) {

    class Builder {
        private var lensFacing = LENS_FACING_BACK

        fun requireLensFacing(lensFacing: Int): Builder = apply { this.lensFacing = lensFacing }

        fun build(): CameraSelector = CameraSelector(lensFacing)
    }

    companion object {
        const val LENS_FACING_FRONT = 0
        const val LENS_FACING_BACK = 1
    }
}
