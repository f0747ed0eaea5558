/*
 * Converts a camera frame to a bitmap by repacking its planes into NV21, compressing that to JPEG,
 * decoding the JPEG as RGB_565 and rotating the result by the given degrees. A zero-size frame is
 * Empty, and a failed decode or any exception is Error.
 */
package media

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import java.io.ByteArrayOutputStream

/**
 * Turns a YUV_420_888 camera frame into an upright RGB_565 bitmap (the format
 * android.media.FaceDetector reads).
 */
fun yuvToBitmap(image: Image, rotationDegrees: Int): ImageResult {
    if (image.width == 0 || image.height == 0) return ImageResult.Empty
    return try {
        val jpeg = ByteArrayOutputStream().also {
            YuvImage(image.toNv21(), ImageFormat.NV21, image.width, image.height, null)
                .compressToJpeg(Rect(0, 0, image.width, image.height), JPEG_QUALITY, it)
        }.toByteArray()
        val options = BitmapFactory.Options().apply { inPreferredConfig = Bitmap.Config.RGB_565 }
        // A null from the decoder means the JPEG could not be read, which is reported as Error
        // rather than thrown.
        val bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size, options) ?: return ImageResult.Error
        if (rotationDegrees == 0) {
            ImageResult.Success(bitmap)
        } else {
            // createBitmap with this matrix sizes the result to the rotated bounds, so a 90 degree
            // turn of a 640x480 bitmap gives 480x640.
            val matrix = Matrix().apply { postRotate(rotationDegrees.toFloat()) }
            ImageResult.Success(Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true))
        }
    } catch (e: Exception) {
        ImageResult.Error
    }
}

private const val JPEG_QUALITY = 90

/** NV21 is the luma plane followed by interleaved V and U samples at half resolution. */
private fun Image.toNv21(): ByteArray {
    val (yPlane, uPlane, vPlane) = planes
    // Full-size luma plus one V/U pair for each 2x2 block, so a 640x480 frame needs 307200 +
    // 153600 = 460800 bytes.
    val nv21 = ByteArray(width * height * 3 / 2)
    var position = 0
    for (row in 0 until height) {
        for (column in 0 until width) {
            // Indexing by the row and pixel strides skips any padding the plane buffers carry
            // between rows and between samples.
            nv21[position++] = yPlane.buffer.get(row * yPlane.rowStride + column * yPlane.pixelStride)
        }
    }
    for (row in 0 until height / 2) {
        for (column in 0 until width / 2) {
            // NV21 puts V before U in each pair.
            nv21[position++] = vPlane.buffer.get(row * vPlane.rowStride + column * vPlane.pixelStride)
            nv21[position++] = uPlane.buffer.get(row * uPlane.rowStride + column * uPlane.pixelStride)
        }
    }
    return nv21
}
