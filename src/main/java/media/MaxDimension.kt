package media

import picker.getDefaultMaxDimension

private const val PDF_PAGE_MAX_DIMENSION = 2560

/** The longest side a picked file is scaled to: a PDF page is a page of print, whatever the document. */
fun getMaxDimension(docId: String, isPdf: Boolean): Int =
    if (isPdf) PDF_PAGE_MAX_DIMENSION else getDefaultMaxDimension(docId)
