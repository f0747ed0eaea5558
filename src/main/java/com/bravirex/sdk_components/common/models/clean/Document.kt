package com.bravirex.sdk_components.common.models.clean

import android.os.Parcelable

/**
 * A document the user can upload. toJson gives the overridden fields sent with an upload and
 * documentFields the extra form fields.
 */
interface Document : Parcelable {
    val id: String
    val documentType: String
    val requiresRegion: Boolean
    var country: Country?
    var region: String?

    fun toJson(): String? = null

    val documentFields: Map<String, String>?
        get() = null
}
