package repo

import com.bravirex.sdk_components.common.models.clean.Document

/**
 * The documents uploaded in this run, which the consent screen reads to tell whether a consent is
 * needed.
 */
class DocumentConsentRuntimeRepo {
    val documents: MutableList<Document> = mutableListOf()
}
