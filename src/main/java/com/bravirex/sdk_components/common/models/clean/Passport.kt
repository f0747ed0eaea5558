/*
 * Passport document model holding only a country and a region, with a constant id and document
 * type and no region requirement. writeToParcel writes a country presence marker, the Country body
 * when present, then the region string. CREATOR.createFromParcel reads back that same sequence to
 * rebuild the object.
 */
package com.bravirex.sdk_components.common.models.clean

import android.os.Parcel
import android.os.Parcelable

data class Passport(
    override var country: Country? = null,
    override var region: String? = null,
) : Document {

    override val id: String get() = "passport"
    override val documentType: String get() = "passport"
    override val requiresRegion: Boolean get() = false

    companion object CREATOR : Parcelable.Creator<Passport> {
        override fun createFromParcel(parcel: Parcel): Passport {
            // The marker must be read first even when it is 0, so that the region string read next
            // starts at the right position.
            val country = if (parcel.readInt() == 0) null
            else parcel.run { Country.CREATOR.createFromParcel(parcel) }

            val region: String? = parcel.readString()

            return Passport(
                country,
                region,
            )
        }

        override fun newArray(size: Int): Array<Passport?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Nullable parcelables are preceded by a 0/1 presence marker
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
