package media

import android.graphics.Bitmap

/** The outcome of turning a picture into a bitmap. */
sealed class ImageResult {
    data class Success(val bitmap: Bitmap) : ImageResult()

    /** The picture could not be decoded. */
    object Error : ImageResult()

    /** There was no picture data. */
    object Empty : ImageResult()
}
