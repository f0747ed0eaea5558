/*
 * Pairs a document with its index and a root flag.
 */
package app.verification.models

import com.bravirex.sdk_components.common.models.clean.Document

internal data class RequiredDocument(
    val index: Int,
    val isRoot: Boolean,
    val doc: Document
)
