package com.bravirex.sdk_components.common.models.clean

import kotlinx.parcelize.Parcelize

/**
 * A document type the flow defines itself; images are the example pictures shown as a hint
 * (front, then back), and isPdfOnly asks for the whole document as one PDF.
 */
@Parcelize
data class CustomDoc(
    override val id: String,
    val name: String,
    val description: String,
    val countryCode: String?,
    val required: Boolean,
    val images: List<String>,
    val pages: Int,
    val hasBack: Boolean,
    val isPdfOnly: Boolean,
    override var country: Country? = null,
    override var region: String? = null,
) : Document {
    override val documentType: String get() = id
    override val requiresRegion: Boolean get() = false
    val isSkippable: Boolean get() = !required
    val isMultiPage: Boolean get() = pages > 2
}
