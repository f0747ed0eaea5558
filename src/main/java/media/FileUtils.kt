/*
 * Small stateless helpers that convert dp to pixels, hand a local PDF to another app through a
 * FileProvider content URI, look up a MIME type from a path's extension, and format the current
 * instant as a UTC timestamp. openPdf builds its URI with getFileProviderAuthority, so that string
 * must match a provider registered for the app.
 */
package media

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

internal object FileUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        // Scales dp by the display density and then truncates toward zero; for example, 10dp at
        // density 2.75 gives 27.5, which is returned as 27.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        ).toInt()
    }

    @JvmStatic
    fun openPdf(context: Context, filePath: String) {
        // getUriForFile throws if the authority is not registered or the file lies outside the
        // provider's configured paths, and that exception is not caught here.
        val uri = FileProvider.getUriForFile(
            context, context.getFileProviderAuthority(),
            File(filePath)
        )
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/pdf")
            // Assigning flags replaces any earlier ones, so the grant and no-history flags must be
            // added after this line.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // The grant lets the receiving viewer read the content URI without any storage
            // permission of its own.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        }
        // Only a missing PDF viewer is handled; in that case the user sees a toast instead of a
        // crash.
        try {
            context.startActivity(intent)
        } catch (activityNotFound: ActivityNotFoundException) {
            Toast.makeText(context, "Download an App to open PDF", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The authority is built from the application's package name, so every context of the app
     * yields the same string.
     */
    fun Context.getFileProviderAuthority(): String =
        applicationContext.packageName + ".metamap.provider"

    fun getMimeType(path: String): String? {
        var type: String? = null
        val extension = MimeTypeMap.getFileExtensionFromUrl(path)
        if (extension != null) {
            // The result stays null when the map has no type registered for the extension.
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }
        return type
    }

    fun getUtcTimestamp(): String {
        val tsTz = Calendar.getInstance(TimeZone.getTimeZone("GMT")).time
        // Locale.US keeps the digits ASCII on every device; the literal 'Z' is only accurate
        // because the next line sets the formatter's zone to GMT.
        val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        formatter.timeZone = TimeZone.getTimeZone("GMT")
        return formatter.format(tsTz)
    }
}
