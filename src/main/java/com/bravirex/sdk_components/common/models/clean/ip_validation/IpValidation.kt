/*
 * Parcels the allowed regions as a string list; reading it back rebuilds a list with the same
 * items in the same order.
 */
package com.bravirex.sdk_components.common.models.clean.ip_validation

import android.os.Parcel
import android.os.Parcelable

/**
 * The countries the flow accepts the user's IP address from; empty means any.
 */
data class IpValidation(
    val allowedRegions: List<String>,
) : Parcelable {

    /**
     * The !! holds because writeToParcel always writes a non-null list.
     */
    private constructor(parcel: Parcel) : this(parcel.createStringArrayList()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(allowedRegions)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<IpValidation> {
        override fun createFromParcel(parcel: Parcel): IpValidation = IpValidation(parcel)

        override fun newArray(size: Int): Array<IpValidation?> = arrayOfNulls(size)
    }
}
