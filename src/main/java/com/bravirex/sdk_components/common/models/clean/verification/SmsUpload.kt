/*
 * Marks the phone-number confirmation-code step as optional or required. It parcels that one flag
 * as an int; the superclass input id is fixed, so it is never written.
 */
package com.bravirex.sdk_components.common.models.clean.verification

import android.os.Parcel
import android.os.Parcelable
import uf.VerificationStep

data class SmsUpload(
    val optional: Boolean
) : VerificationStep(InputIdType.PHONE_NUMBER_WITH_CONFIRMATION_CODE.id), Parcelable {

    /**
     * Any non-zero int reads as true, so the 1 or 0 written below round-trips exactly.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (optional) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SmsUpload> {
        override fun createFromParcel(parcel: Parcel): SmsUpload {
            return SmsUpload(parcel)
        }

        override fun newArray(size: Int): Array<SmsUpload?> {
            return arrayOfNulls(size)
        }
    }
}
