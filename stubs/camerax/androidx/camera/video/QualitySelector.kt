package androidx.camera.video

import androidx.camera.core.CameraInfo

/**
 * CameraX stand-in: the quality a Recorder records in. The stand-in camera records in every quality
 * from SD to UHD; the video it records is the file that the camera setting names, as it is.
 */
class QualitySelector private constructor(internal val quality: Quality) {
    companion object {
        @JvmStatic
        fun from(quality: Quality): QualitySelector = QualitySelector(quality)

        @JvmStatic
        fun getSupportedQualities(cameraInfo: CameraInfo): List<Quality> =
            listOf(Quality.UHD, Quality.FHD, Quality.HD, Quality.SD)
    }
}
