/*
 * Holds two credit-check switches and parcels them as two ints, Brazil first and then Colombia.
 * Reading uses the same order, so swapping either side would silently exchange the flags.
 */
package com.bravirex.sdk_components.common.models.clean.verification

import android.os.Parcel
import android.os.Parcelable

data class VerificationPatterns(
    val brazilCreditCheck: Boolean,
    val colombianCreditCheck: Boolean
) : Parcelable {
    /**
     * For example, writing 1 and then 0 reads back as brazilCreditCheck true and
     * colombianCreditCheck false.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (brazilCreditCheck) 1 else 0)
        parcel.writeInt(if (colombianCreditCheck) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VerificationPatterns> {
        override fun createFromParcel(parcel: Parcel): VerificationPatterns {
            return VerificationPatterns(parcel)
        }

        override fun newArray(size: Int): Array<VerificationPatterns?> {
            return arrayOfNulls(size)
        }
    }
}
