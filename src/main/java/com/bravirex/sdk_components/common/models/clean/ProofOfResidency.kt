/*
 * Proof-of-residency document model with an optional PorType plus a country and a region, a
 * constant id and document type, and no region requirement. It is parcelled as a porType marker
 * and constant name, then a country marker and body, then the region string. createFromParcel
 * reads the same sequence in the same order.
 */
package com.bravirex.sdk_components.common.models.clean

import android.os.Parcel
import android.os.Parcelable

data class ProofOfResidency(
    val porType: PorType? = null,
    override var country: Country? = null,
    override var region: String? = null,
) : Document {

    override val id: String get() = "proof-of-residency"
    override val documentType: String get() = "proofOfResidency"
    override val requiresRegion: Boolean get() = false

    companion object CREATOR : Parcelable.Creator<ProofOfResidency> {
        override fun createFromParcel(parcel: Parcel): ProofOfResidency {
            // valueOf throws IllegalArgumentException if the stored name matches no PorType
            // constant.
            val porType: PorType? = if (parcel.readInt() == 0) null
            else parcel.run { PorType.valueOf(parcel.readString()!!) }

            val country = if (parcel.readInt() == 0) null
            else parcel.run { Country.CREATOR.createFromParcel(parcel) }

            val region: String? = parcel.readString()

            return ProofOfResidency(
                porType,
                country,
                region,
            )
        }

        override fun newArray(size: Int): Array<ProofOfResidency?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Nullable values are preceded by a 0/1 presence marker
        val porType = this.porType
        if (porType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Writes the constant name, such as UTILITY_BILL, not the id field "utilityBill",
            // because createFromParcel looks the value up with valueOf.
            out.writeString(porType.name)
        }
        val country = this.country
        if (country == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            country.writeToParcel(out, flags)
        }
        out.writeString(region)
    }
}
