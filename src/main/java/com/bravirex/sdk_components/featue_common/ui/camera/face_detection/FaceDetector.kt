/*
 * Turns CameraX frames into face-presence callbacks: each frame from the main-thread analyzer is
 * handed to a coroutine on the default dispatcher, where the current FaceDetectorProcessor checks
 * it.
 */
package com.bravirex.sdk_components.featue_common.ui.camera.face_detection

import android.app.Application
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FaceDetector(
    private val application: Application
){

   private var processor: FaceDetectorProcessor? = null
    private val scope = CoroutineScope(Dispatchers.Default)

    private fun processFrame(imageProxy: ImageProxy) {
        scope.launch {
            processor?.processImageProxy(imageProxy)
        }
    }

    fun createImageAnalysis(): ImageAnalysis {
        // The replaced processor first reports false, so listeners drop any face from the earlier
        // analysis.
        processor?.notifyNoFace()
        processor = FaceDetectorProcessor()
        return ImageAnalysis.Builder().build().apply {
            setAnalyzer(
                ContextCompat.getMainExecutor(application)
            ) { imageProxy ->
                processFrame(imageProxy)
            }
        }
    }

    /**
     * This reaches only the current processor, so call it after createImageAnalysis, because each
     * new processor starts without a callback.
     */
    fun setFaceDetectionBody(faceDetectionBody: (Boolean) -> Unit) {
        processor?.setFaceDetectionBody(faceDetectionBody)
    }

    fun release() {
        processor?.release()
    }
}
