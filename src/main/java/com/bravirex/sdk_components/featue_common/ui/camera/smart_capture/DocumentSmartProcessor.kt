package com.bravirex.sdk_components.featue_common.ui.camera.smart_capture

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.core.content.ContextCompat
import dispatchers.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import media.ImageResult
import media.yuvToBitmap

/**
 * Smart capture for the document camera: finds the document in the camera frames (a light sheet
 * on a darker background), reports its outline, and takes the picture by itself once the document
 * has stayed in view for the detection timer. The capture is then cropped to the found outline.
 */
class DocumentSmartProcessor(
    private val context: Context,
    private val dispatchers: DispatcherProvider,
) {

    /**
     * One analysed frame. points are the outline's corners as the scan view reads them: in the
     * sensor's frame (turned a quarter), so an upright (x, y) is Point(y, imageWidth - x).
     */
    class DetectionResult(
        val isDetected: Boolean,
        val imageWidth: Int,
        val imageHeight: Int,
        val points: List<Point>,
    )

    private val scope = CoroutineScope(SupervisorJob() + dispatchers.main)
    private var detectionBody: ((DetectionResult?) -> Unit)? = null
    private var takePictureBody: (() -> Unit)? = null
    private var timerJob: Job? = null
    private var lastCheckTime = 0L
    private var stopped = true

    /** The last found outline, upright, with the size of the frame it was found in. */
    private var lastBounds: Rect? = null
    private var lastFrameWidth = 0
    private var lastFrameHeight = 0

    /** While on, frames are not analysed and the timer takes no picture. */
    @Volatile
    var isInCooldown = false

    /** Whether the last picture was taken by the timer (and is to be cropped), not by the user. */
    var isPictureTaken = false
        private set

    var isDetectionTimerActive = false
        private set

    /** A new analysis for a scan view of the given size; it starts a new capture. */
    fun createDocumentAnalysis(viewWidth: Int, viewHeight: Int): ImageAnalysis {
        stopped = false
        isInCooldown = false
        isPictureTaken = false
        lastBounds = null
        return ImageAnalysis.Builder().build().apply {
            setAnalyzer(ContextCompat.getMainExecutor(context)) { imageProxy ->
                scope.launch(dispatchers.io) {
                    // A scan view that is not laid out yet has nowhere to draw an outline.
                    val result = if (viewWidth > 0 && viewHeight > 0) processFrame(imageProxy) else null
                    imageProxy.close()
                    if (result != null || viewWidth <= 0 || viewHeight <= 0) {
                        scope.launch { if (!stopped && !isInCooldown) detectionBody?.invoke(result) }
                    }
                }
            }
        }
    }

    fun setDocumentDetectionBody(body: (DetectionResult?) -> Unit) {
        detectionBody = body
    }

    fun setTakePictureBody(body: () -> Unit) {
        takePictureBody = body
    }

    /** Takes the picture once the document has stayed in view for DETECTION_TIME_MS. */
    fun startTimer() {
        timerJob?.cancel()
        isDetectionTimerActive = true
        timerJob = scope.launch {
            delay(DETECTION_TIME_MS)
            isDetectionTimerActive = false
            if (!stopped && !isInCooldown) {
                isPictureTaken = true
                takePictureBody?.invoke()
            }
        }
    }

    fun cancelTimer() {
        timerJob?.cancel()
        timerJob = null
        isDetectionTimerActive = false
    }

    /** A picture is being processed: no detection and no timer until the next analysis. */
    fun startCooldown() {
        isInCooldown = true
        cancelTimer()
    }

    /** The picture cut to the last found outline; the picture itself when none was found. */
    fun cropDocument(bitmap: Bitmap): Bitmap {
        val bounds = lastBounds ?: return bitmap
        if (lastFrameWidth == 0 || lastFrameHeight == 0) return bitmap
        val scaleX = bitmap.width.toFloat() / lastFrameWidth
        val scaleY = bitmap.height.toFloat() / lastFrameHeight
        val left = (bounds.left * scaleX).toInt().coerceIn(0, bitmap.width - 1)
        val top = (bounds.top * scaleY).toInt().coerceIn(0, bitmap.height - 1)
        val right = (bounds.right * scaleX).toInt().coerceIn(left + 1, bitmap.width)
        val bottom = (bounds.bottom * scaleY).toInt().coerceIn(top + 1, bitmap.height)
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top)
    }

    fun release() {
        stopped = true
        cancelTimer()
        detectionBody = null
        takePictureBody = null
    }

    /** null when the frame is skipped or cannot be read. */
    private fun processFrame(imageProxy: ImageProxy): DetectionResult? {
        if (stopped || isInCooldown) return null
        if (System.currentTimeMillis() - lastCheckTime < TIME_BETWEEN_CHECK_MS) return null
        lastCheckTime = System.currentTimeMillis()
        val image = imageProxy.image ?: return null
        val bitmap = (yuvToBitmap(image, imageProxy.imageInfo.rotationDegrees) as? ImageResult.Success)?.bitmap
            ?: return null
        val width = bitmap.width
        val height = bitmap.height
        val step = maxOf(1, maxOf(width, height) / SAMPLES_PER_SIDE)

        // The background is what the frame's border shows; the document is what is clearly lighter.
        var borderSum = 0L
        var borderCount = 0
        for (x in 0 until width step step) {
            borderSum += luminance(bitmap.getPixel(x, 0)) + luminance(bitmap.getPixel(x, height - 1))
            borderCount += 2
        }
        for (y in 0 until height step step) {
            borderSum += luminance(bitmap.getPixel(0, y)) + luminance(bitmap.getPixel(width - 1, y))
            borderCount += 2
        }
        val threshold = borderSum / borderCount + LIGHTER_BY

        var left = width
        var top = height
        var right = -1
        var bottom = -1
        var lightCount = 0
        for (y in 0 until height step step) {
            for (x in 0 until width step step) {
                if (luminance(bitmap.getPixel(x, y)) >= threshold) {
                    lightCount++
                    if (x < left) left = x
                    if (x > right) right = x
                    if (y < top) top = y
                    if (y > bottom) bottom = y
                }
            }
        }
        val bounds = if (right > left && bottom > top) Rect(left, top, right + 1, bottom + 1) else null
        val boxSamples = bounds?.let { ((it.width() + step - 1) / step) * ((it.height() + step - 1) / step) } ?: 0
        val areaShare = (bounds?.let { it.width().toFloat() * it.height() } ?: 0f) / (width * height)
        val isDetected = bounds != null && areaShare in MIN_AREA_SHARE..MAX_AREA_SHARE &&
            lightCount >= boxSamples * MIN_FILL
        if (!isDetected || bounds == null) {
            return DetectionResult(false, width, height, emptyList())
        }
        lastBounds = bounds
        lastFrameWidth = width
        lastFrameHeight = height
        val corners = listOf(
            bounds.left to bounds.top, bounds.right to bounds.top,
            bounds.right to bounds.bottom, bounds.left to bounds.bottom,
        ).map { (x, y) -> Point(y, width - x) }
        return DetectionResult(true, width, height, corners)
    }

    private fun luminance(color: Int): Int =
        (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000

    private companion object {
        const val TIME_BETWEEN_CHECK_MS = 200L
        const val DETECTION_TIME_MS = 1500L
        const val SAMPLES_PER_SIDE = 80
        const val LIGHTER_BY = 40
        const val MIN_AREA_SHARE = 0.2f
        const val MAX_AREA_SHARE = 0.95f
        const val MIN_FILL = 0.8f
    }
}
