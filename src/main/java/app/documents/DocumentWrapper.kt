/*
 * Document plus a mutable selection flag, changed in place by the adapter.
 */
package app.documents

import com.bravirex.sdk_components.common.models.clean.Document

internal data class DocumentWrapper(
    val document: Document,
    var isSelected: Boolean
)
