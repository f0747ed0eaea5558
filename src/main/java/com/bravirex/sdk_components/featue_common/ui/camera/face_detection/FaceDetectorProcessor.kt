/*
 * Checks camera frames for a face at most once per 300 ms and reports changes in face presence to
 * one callback on the main thread. A frame that cannot be converted to a bitmap switches to a
 * fallback that reports a face once, and release stops all later checks.
 */
package com.bravirex.sdk_components.featue_common.ui.camera.face_detection

import android.annotation.SuppressLint
import androidx.camera.core.ImageProxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.ImageResult
import media.yuvToBitmap

class FaceDetectorProcessor {
    private var faceDetectionBody: ((Boolean) -> Unit)? = null
    /**
     * Set at construction, so frames in the first 300 ms are closed without a check.
     */
    private var lastCheckTime = System.currentTimeMillis()
    private var fallbackMode = false

    private var faceDetected = false
    private var stopped = false
    fun setFaceDetectionBody(faceDetectionBody: (Boolean) -> Unit) {
        this.faceDetectionBody = faceDetectionBody
    }

    @SuppressLint("UnsafeOptInUsageError")
    suspend fun processImageProxy(imageProxy: ImageProxy) {
        // Frames could not be converted earlier, so report a face once without detection
        if (fallbackMode && !faceDetected) {
            faceDetected = true
            withContext(Dispatchers.Main) {
                faceDetectionBody?.invoke(true)
            }
            imageProxy.close()
            return
        }
        if (stopped) return imageProxy.close()
        if (System.currentTimeMillis() - lastCheckTime >= TIME_BETWEEN_CHECK.toLong()) {
            val mediaImage = imageProxy.image ?: return imageProxy.close()
            val rotationDegrees = imageProxy.imageInfo.rotationDegrees
            val result = yuvToBitmap(mediaImage, rotationDegrees)
            when (result) {
                is ImageResult.Success -> {
                    val bitmap = result.bitmap
                    val faces = arrayOfNulls<android.media.FaceDetector.Face?>(1)
                    android.media.FaceDetector(bitmap.width, bitmap.height, 1).findFaces(bitmap, faces)
                    val face = faces.firstOrNull()
                    val confidence = face?.confidence() ?: 0f
                    lastCheckTime = System.currentTimeMillis()
                    // Confidence of 0.3 or less counts as no face; since faceDetected starts
                    // false, a first no-face result fires nothing.
                    val hasFace = confidence > 0.3f
                    if (faceDetected != hasFace) {
                        faceDetected = hasFace
                        withContext(Dispatchers.Main) {
                            faceDetectionBody?.invoke(hasFace)
                        }
                    }
                }

                else -> {
                    // lastCheckTime is not updated here, and the next frame reports true through
                    // the fallback branch unless a face was already reported.
                    fallbackMode = true
                }
            }
        }
        // Closing every frame lets ImageAnalysis deliver the next one.
        imageProxy.close()
    }

    fun notifyNoFace() {
        // Runs on the caller's thread, unlike the main-dispatcher reports in processImageProxy.
        faceDetectionBody?.invoke(false)
    }

    fun release() {
        stopped = true
        faceDetectionBody = null
    }

    companion object {
        private const val TIME_BETWEEN_CHECK = 300
    }
}
