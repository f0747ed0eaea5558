/*
 * Wraps location flow data as a parcelable verification step tied to the fixed geolocation input
 * id. Only flowData is parcelled, and the private parcel constructor restores the id by going
 * through the primary constructor.
 */
package com.bravirex.sdk_components.common.models.clean.verification

import android.os.Parcel
import android.os.Parcelable
import uf.VerificationStep

class LocationIntelligenceStep(
    val flowData: LocationIntelligenceFlowData
) : VerificationStep(InputIdType.GEOLOCATION_DATA.id), Parcelable {

    /**
     * The nested creator reads flowData's fields in place, with no null flag, which matches the
     * unconditional write below.
     */
    private constructor(parcel: Parcel) : this(
        flowData = LocationIntelligenceFlowData.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        flowData.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LocationIntelligenceStep> {
        override fun createFromParcel(parcel: Parcel): LocationIntelligenceStep =
            LocationIntelligenceStep(parcel)

        override fun newArray(size: Int): Array<LocationIntelligenceStep?> =
            arrayOfNulls(size)
    }
}
