/*
 * A driving-license document with a fixed id and type, "driving-license". requiresRegion is true,
 * so DocPage treats its front page (index 1) as multi-side.
 */
package com.bravirex.sdk_components.common.models.clean

import kotlinx.parcelize.Parcelize

@Parcelize
data class DrivingLicense(
    override var country: Country? = null,
    override var region: String? = null,
) : Document {
    override val id: String get() = "driving-license"
    override val documentType: String get() = "driving-license"
    override val requiresRegion: Boolean get() = true
}
