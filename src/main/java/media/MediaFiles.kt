package media

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import com.bravirex.sdk_components.core.utils.AppFileManager
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max

private const val TEMP_IMAGE_NAME = "temp"
private const val JPEG_FULL_QUALITY = 100

/** A JPEG path in the data directory, named after the current time unless a name is given. */
fun Context.getJpegPath(name: String = System.currentTimeMillis().toString()): String =
    "${AppFileManager.getOrCreateDataDir(this).path}/$name.jpg"

/** The one scratch photo path of the data directory. */
fun Context.tempImagePath(): String = getJpegPath(TEMP_IMAGE_NAME)

fun Context.dpToPx(dp: Float): Int = FileUtils.dpToPx(this, dp)

fun ImageView.loadFile(path: String) {
    setImageBitmap(BitmapFactory.decodeFile(path))
}

/** True when the file starts with the PDF signature, whatever its name. */
fun File.isPdf(): Boolean = try {
    inputStream().use { stream -> ByteArray(4).let { String(it, 0, stream.read(it).coerceAtLeast(0), Charsets.US_ASCII) } } == "%PDF"
} catch (e: Exception) {
    false
}

/** The picture at the path, or Empty when there is none and Error when it is not a picture. */
fun decodeImage(path: String): ImageResult {
    if (File(path).length() == 0L) return ImageResult.Empty
    return BitmapFactory.decodeFile(path)?.let { ImageResult.Success(it) } ?: ImageResult.Error
}

/** The picture at the path, scaled down so that its longer side is at most maxDimension. */
fun decodeScaledBitmap(pathToFile: String, maxDimension: Int): ImageResult {
    if (File(pathToFile).length() == 0L) return ImageResult.Empty
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(pathToFile, bounds)
    val longerSide = max(bounds.outWidth, bounds.outHeight)
    if (longerSide <= 0) return ImageResult.Error
    var sampleSize = 1
    while (longerSide / (sampleSize * 2) >= maxDimension) sampleSize *= 2
    val bitmap = BitmapFactory.decodeFile(pathToFile, BitmapFactory.Options().apply { inSampleSize = sampleSize })
        ?: return ImageResult.Error
    val scale = maxDimension.toFloat() / max(bitmap.width, bitmap.height)
    if (scale >= 1f) return ImageResult.Success(bitmap)
    return ImageResult.Success(
        Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
    )
}

/**
 * Renders the first page of a PDF to a JPEG in the data directory, maxDimension wide. A file that
 * is no PDF is handed back as it is; a PDF that cannot be rendered is Invalid.
 */
internal fun Context.renderPdfToImage(file: File, maxDimension: Int): PdfCheckResult {
    if (!file.isPdf()) return PdfCheckResult.NotPdfFile(file.path)
    return try {
        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
            PdfRenderer(descriptor).use { renderer ->
                val bitmap = renderer.openPage(0).renderPageToBitmap(maxDimension) ?: return PdfCheckResult.Invalid
                val path = getJpegPath()
                FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_FULL_QUALITY, it) }
                PdfCheckResult.Success(path)
            }
        }
    } catch (e: Exception) {
        PdfCheckResult.Invalid
    }
}

/** The system file picker, limited to the MIME types given (e.g. images and PDFs). */
class MimeTypedGetContent : ActivityResultContracts.GetContent() {
    private var mimeTypes: Array<String>? = null

    fun setMimeTypes(types: Array<String>) {
        mimeTypes = types
    }

    override fun createIntent(context: Context, input: String): Intent =
        super.createIntent(context, input).apply {
            mimeTypes?.let { putExtra(Intent.EXTRA_MIME_TYPES, it) }
        }
}
