package com.bravirex.sdk_components.common.models.clean.web_config

import android.os.Parcel
import android.os.Parcelable

data class Permission(
    val inputID: String,
    val manifestPermission: String
) : Parcelable {

    /**
     * Fields are read in the order writeToParcel writes them, inputID then manifestPermission. A
     * null string throws at the !! before any object is built.
     */
    internal constructor(inParcel: Parcel) : this(
        inputID = inParcel.readString()!!,
        manifestPermission = inParcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(inputID)
        dest.writeString(manifestPermission)
    }

    companion object CREATOR : Parcelable.Creator<Permission> {
        override fun createFromParcel(parcel: Parcel): Permission {
            return Permission(parcel)
        }

        override fun newArray(size: Int): Array<Permission?> {
            return arrayOfNulls(size)
        }
    }
}
