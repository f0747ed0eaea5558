/*
 * Describes a verification step defined by web configuration, whose type string doubles as the
 * superclass input id. It also carries URLs for retrieval, icon and translation, plus optional
 * translation text and permission. Unlike the fixed-id steps, type itself is parcelled and passed
 * back to the superclass on read.
 */
package com.bravirex.sdk_components.common.models.clean.verification

import android.os.Parcel
import android.os.Parcelable
import com.bravirex.sdk_components.common.models.clean.web_config.Permission
import uf.VerificationStep

data class WebVerificationStep(
    val type: String,
    val retrievingUrl: String,
    val iconURI: String,
    val translationURI: String,
    var translation: String? = null,
    val permission: Permission? = null
) : VerificationStep(type), Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else Permission.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(retrievingUrl)
        parcel.writeString(iconURI)
        parcel.writeString(translationURI)
        parcel.writeString(translation)
        // A 1 flag comes before the permission fields, and a lone 0 means null; the parcel
        // constructor checks the flag in the same position.
        permission?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WebVerificationStep> {
        override fun createFromParcel(parcel: Parcel): WebVerificationStep {
            return WebVerificationStep(parcel)
        }

        override fun newArray(size: Int): Array<WebVerificationStep?> {
            return arrayOfNulls(size)
        }
    }

}
