/*
 * Holds one consent string and moves it through Android parcels, where the parcel constructor
 * reads back the single string that writeToParcel writes; a null string read back throws at the !!
 * before any object is built.
 */
package com.bravirex.sdk_components.common.models.clean.videokyc

import android.os.Parcel
import android.os.Parcelable

data class VideoKycFlowData(
    val consentText: String,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(consentText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoKycFlowData> {
        override fun createFromParcel(parcel: Parcel): VideoKycFlowData {
            return VideoKycFlowData(parcel)
        }

        override fun newArray(size: Int): Array<VideoKycFlowData?> {
            return arrayOfNulls(size)
        }
    }
}
