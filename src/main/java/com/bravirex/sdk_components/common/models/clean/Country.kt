/*
 * Parcelable country with its optional document subtypes, shown in lists by its name. Both classes
 * write and read their fields by hand, so each write order must match its private parcel
 * constructor's read order.
 */
package com.bravirex.sdk_components.common.models.clean

import android.os.Parcel
import android.os.Parcelable

data class Country(
    val code: String,
    val name: String,
    val dialingCode: Int,
    val unsupported: Boolean,
    val documentSubtypes: List<DocumentSubtype>?,
) : Parcelable {

    /**
     * Reads back the code, the name, the dialing code, the 1/0 flag and the subtype list, in that
     * order. A null subtype list is written as null and comes back null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.createTypedArrayList(DocumentSubtype.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeInt(dialingCode)
        // Any nonzero int reads back as true.
        parcel.writeInt(if (unsupported) 1 else 0)
        parcel.writeTypedList(documentSubtypes)
    }

    override fun describeContents(): Int = 0

    /** Lists show a country by its name. */
    override fun toString(): String = name

    companion object CREATOR : Parcelable.Creator<Country> {
        override fun createFromParcel(parcel: Parcel): Country = Country(parcel)

        override fun newArray(size: Int): Array<Country?> = arrayOfNulls(size)
    }
}

data class DocumentSubtype(
    val id: String,
    val title: String,
) : Parcelable {

    /**
     * The !! holds because both strings are non-null when written.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DocumentSubtype> {
        override fun createFromParcel(parcel: Parcel): DocumentSubtype = DocumentSubtype(parcel)

        override fun newArray(size: Int): Array<DocumentSubtype?> = arrayOfNulls(size)
    }
}
