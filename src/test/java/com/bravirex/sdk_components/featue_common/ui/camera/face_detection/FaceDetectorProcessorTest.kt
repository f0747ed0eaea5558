/*
 * Checks that FaceDetectorProcessor closes the ImageProxy it is handed even after release(). The
 * test uses a minimal frame with no image that records whether close was called.
 */
package com.bravirex.sdk_components.featue_common.ui.camera.face_detection

import android.media.Image
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test

class FaceDetectorProcessorTest {

    private class Frame : ImageProxy {
        var closed = false
        override val image: Image? = null
        override val imageInfo = object : ImageInfo {
            override val rotationDegrees = 0
        }

        /**
         * Sets the flag that the test checks.
         */
        override fun close() {
            closed = true
        }
    }

    @Test
    fun aReleasedProcessorStillClosesTheFrame() = runBlocking {
        // release() comes before processing, so the one frame reaches a processor that is already
        // released.
        val processor = FaceDetectorProcessor().apply { release() }
        val frame = Frame()

        processor.processImageProxy(frame)

        // CameraX hands the analyzer no further frame until this one is closed.
        assertTrue(frame.closed)
    }
}
