package picker

private const val PROOF_OF_RESIDENCY_ID = "proof-of-residency"
private const val DOCUMENT_MAX_DIMENSION = 1920
private const val TEXT_PAGE_MAX_DIMENSION = 2560

/**
 * The longest side, in pixels, a captured document page is scaled down to: a proof of residency is
 * a page of small print and keeps more pixels than an ID card or passport.
 */
fun getDefaultMaxDimension(docId: String): Int =
    if (docId == PROOF_OF_RESIDENCY_ID) TEXT_PAGE_MAX_DIMENSION else DOCUMENT_MAX_DIMENSION
