/*
 * Compares the project's PDF417Writer with ZXing's writer of the same name. For equal text,
 * format, size and hints, both must produce an equal BitMatrix. Any format other than PDF_417 must
 * be rejected with IllegalArgumentException.
 */
package barcode

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.pdf417.encoder.Dimensions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PDF417WriterTest {

    @Test
    fun encodesTextIntoTheSameMatrixAsZxing() {
        val matrix = PDF417Writer().encode("METAMAP 3.32.0", BarcodeFormat.PDF_417, 300, 100)

        assertEquals(
            com.google.zxing.pdf417.PDF417Writer().encode("METAMAP 3.32.0", BarcodeFormat.PDF_417, 300, 100),
            matrix,
        )
        // Equality alone would pass if both writers returned the same degenerate matrix, so the
        // size is checked as well.
        assertTrue(matrix.width > 60 && matrix.height > 60)
    }

    @Test
    fun honoursItsHints() {
        // In ZXing, Dimensions(2, 6, 3, 40) bounds the columns to 2..6 and the rows to 3..40.
        // Together with compaction, margin, error-correction level and UTF-8, the accented text
        // goes through every option in both writers.
        val hints = mapOf(
            EncodeHintType.PDF417_COMPACT to "true",
            EncodeHintType.PDF417_DIMENSIONS to Dimensions(2, 6, 3, 40),
            EncodeHintType.MARGIN to 5,
            EncodeHintType.ERROR_CORRECTION to 4,
            EncodeHintType.CHARACTER_SET to "UTF-8",
        )

        assertEquals(
            com.google.zxing.pdf417.PDF417Writer().encode("número 42", BarcodeFormat.PDF_417, 100, 300, hints),
            PDF417Writer().encode("número 42", BarcodeFormat.PDF_417, 100, 300, hints),
        )
    }

    @Test(expected = IllegalArgumentException::class)
    fun refusesOtherFormats() {
        PDF417Writer().encode("METAMAP", BarcodeFormat.QR_CODE, 100, 100)
    }
}
