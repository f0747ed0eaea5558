package media

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer

/**
 * Render the page content to a bitmap.
 *
 * @receiver The page to render; it is closed afterwards.
 * @param width The expected width of the bitmap to create.
 * @return The preview bitmap or null if the width or the page height is not positive.
 */
internal fun PdfRenderer.Page.renderPageToBitmap(width: Int): Bitmap? {
    return if (width > 0 && height > 0) {
        // use closes the page even if rendering throws.
        use {
            val bitmap = createBlankBitmap(this, width)
            render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            bitmap
        }
    } else {
        // The page is closed here as well, or the renderer refuses to open the next one.
        close()
        null
    }
}

private fun createBlankBitmap(page: PdfRenderer.Page, width: Int): Bitmap {
    // Keeps the page's aspect ratio and truncates, e.g. a 600x800 page at width 300 gives height
    // 400.
    val height = (width.toFloat() / page.width * page.height).toInt()

    // White fill so transparent areas of the page appear on white.
    return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
        val canvas = android.graphics.Canvas(this)
        canvas.drawColor(android.graphics.Color.WHITE)
        canvas.drawBitmap(this, 0f, 0f, null)
    }
}
