package androidx.camera.core

/**
 * CameraX stand-in (CameraX is not served on Maven Central): the aspect ratios a use case can ask
 * for. The stand-in's frames keep the ratio of the picture that the camera setting names.
 */
object AspectRatio {
    const val RATIO_4_3 = 0
    const val RATIO_16_9 = 1
}
