package com.bravirex.sdk_components.common.models.clean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Extra data typed in for a document (a CPF number); value is null when nothing was entered.
 */
data class DocMetadata(val value: String?) : Parcelable {

    private constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DocMetadata> {
        override fun createFromParcel(parcel: Parcel): DocMetadata = DocMetadata(parcel)

        override fun newArray(size: Int): Array<DocMetadata?> = arrayOfNulls(size)
    }
}

/**
 * The metadata as sent in an upload's overriddenFields.
 */
@Serializable
data class DocMetadataDto(val data: String)
