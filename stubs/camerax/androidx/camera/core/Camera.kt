package androidx.camera.core

/**
 * CameraX stand-in: the camera that ProcessCameraProvider.bindToLifecycle opened for a lens.
 */
class Camera internal constructor(internal val lensFacing: Int) {
    val cameraInfo: CameraInfo = CameraInfo(lensFacing)
}

/**
 * CameraX stand-in: what is known of an opened camera; QualitySelector asks it for the qualities
 * it records in.
 */
class CameraInfo internal constructor(internal val lensFacing: Int)
