/*
 * Holds one verification flow's configuration (identity, ordered steps, country lists, branding,
 * IP validation and credit-check patterns) and parcels it field by field. The private constructor
 * must read in exactly the order writeToParcel writes, because any reordering or one-sided field
 * shifts every later read. Nested nullable objects use an int presence flag, while nullable
 * strings and lists rely on Parcel's own null handling.
 */
package com.bravirex.sdk_components.common.models.clean.verification

import android.os.Parcel
import android.os.Parcelable
import com.bravirex.sdk_components.common.models.clean.ip_validation.IpValidation
import uf.VerificationStep

data class VerificationFlow(
    val id: String,
    val name: String,
    val steps: List<VerificationStep>,
    val denyUploadsFromMobileGallery: Boolean,
    val pinnedCountries: List<String>?,
    val supportedCountries: List<String>,
    val logoUrl: String?,
    val ipValidation: IpValidation?,
    val verificationPatterns: VerificationPatterns,
    val poweredBy: String? = null,
    val merchant: Merchant = Merchant("")
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        kotlin.run {
            // Steps are stored as a count followed by writeValue entries, so each step subclass
            // comes back as its own Parcelable type. The cast is unchecked and assumes only
            // VerificationStep values were written.
            val size = parcel.readInt()
            val list = java.util.ArrayList<Any?>(size)
            for (i in 0 until size) {
                list.add(parcel.readValue(VerificationFlow::class.java.classLoader))
            }
            @Suppress("UNCHECKED_CAST")
            (list as List<VerificationStep>)
        },
        parcel.readInt() != 0,
        parcel.createStringArrayList(),
        parcel.createStringArrayList()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else IpValidation.CREATOR.createFromParcel(parcel),
        VerificationPatterns.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        Merchant(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(steps.size)
        for (step in steps) {
            parcel.writeValue(step)
        }
        parcel.writeInt(if (denyUploadsFromMobileGallery) 1 else 0)
        parcel.writeStringList(pinnedCountries)
        parcel.writeStringList(supportedCountries)
        parcel.writeString(logoUrl)
        // Writes 1 followed by the IpValidation fields, or only 0 when it is absent; the reader
        // checks this flag before calling the creator.
        ipValidation?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        verificationPatterns.writeToParcel(parcel, flags)
        parcel.writeString(poweredBy)
        // Only businessName is kept, so Merchant is rebuilt from that single string on read.
        parcel.writeString(merchant.businessName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VerificationFlow> {
        override fun createFromParcel(parcel: Parcel): VerificationFlow {
            return VerificationFlow(parcel)
        }

        override fun newArray(size: Int): Array<VerificationFlow?> {
            return arrayOfNulls(size)
        }
    }

}
