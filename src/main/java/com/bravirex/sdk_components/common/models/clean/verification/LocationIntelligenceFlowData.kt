/*
 * Hand-written Parcelable for location settings: the optional flag, the accuracy and the timeout
 * in seconds.
 */
package com.bravirex.sdk_components.common.models.clean.verification

import android.os.Parcel
import android.os.Parcelable

data class LocationIntelligenceFlowData(
    val isOptional: Boolean,
    val locationAccuracy: Float,
    val timeoutInSec: Int,
) : Parcelable {

    /**
     * Reads in the write order: flag, float, int. Changing one side without the other misreads
     * every field after the change.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readFloat(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stored as 1 or 0; reading takes any nonzero int as true.
        parcel.writeInt(if (isOptional) 1 else 0)
        parcel.writeFloat(locationAccuracy)
        parcel.writeInt(timeoutInSec)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LocationIntelligenceFlowData> {
        override fun createFromParcel(parcel: Parcel): LocationIntelligenceFlowData =
            LocationIntelligenceFlowData(parcel)

        override fun newArray(size: Int): Array<LocationIntelligenceFlowData?> = arrayOfNulls(size)
    }
}
