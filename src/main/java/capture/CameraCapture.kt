package capture

import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider

/** A camera screen: it asks for the camera permission and learns how the user answered. */
interface PhotoCameraRationaleListener {
    fun onPermissionDenied(vararg permissions: String)
    fun onPermissionPermanentlyDenied(permission: String)
    fun checkPermissionAndOpenCamera()
    /** A denial that can still be asked again: ask again; a second denial is then permanent. */
    fun onPermissionRationaleShown() = checkPermissionAndOpenCamera()
}

/**
 * The lens to open: the one asked for when the device has it, else the other one; -1 when the
 * device has no camera.
 */
fun getCameraId(provider: ProcessCameraProvider, lensFacing: Int): Int {
    val otherLens = if (lensFacing == CameraSelector.LENS_FACING_FRONT) {
        CameraSelector.LENS_FACING_BACK
    } else {
        CameraSelector.LENS_FACING_FRONT
    }
    return listOf(lensFacing, otherLens).firstOrNull {
        provider.hasCamera(CameraSelector.Builder().requireLensFacing(it).build())
    } ?: -1
}
