/*
 * Represents three outcomes of a PDF check: a valid path, an invalid input, or a non-PDF path.
 */
package media

internal sealed class PdfCheckResult {
    data class Success(val pathToPdf: String) : PdfCheckResult()
    object Invalid : PdfCheckResult()
    data class NotPdfFile(val pathToNonPdf: String) : PdfCheckResult()
}
