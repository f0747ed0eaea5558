/*
 * Pairs a MediaVerificationError constant with optional ErrorDetails and parcels them in a fixed
 * order: the enum by name, then details through writeParcelable, which also records a null value.
 */
package com.bravirex.sdk_components.common.models.clean.verification

import android.os.Parcel
import android.os.Parcelable
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError

data class VerificationError(
    val type: MediaVerificationError,
    val details: ErrorDetails? = null
) : Parcelable {
    /**
     * valueOf throws if the stored name matches no constant, for example after a constant is
     * renamed between writing and reading. The !! relies on type.name never being null when
     * written.
     */
    private constructor(parcel: Parcel) : this(
        MediaVerificationError.valueOf(parcel.readString()!!),
        parcel.readParcelable(VerificationError::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Storing the name ties reading to constant names rather than to declaration order.
        parcel.writeString(type.name)
        parcel.writeParcelable(details, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VerificationError> {
        override fun createFromParcel(parcel: Parcel): VerificationError {
            return VerificationError(parcel)
        }

        override fun newArray(size: Int): Array<VerificationError?> {
            return arrayOfNulls(size)
        }
    }
}
