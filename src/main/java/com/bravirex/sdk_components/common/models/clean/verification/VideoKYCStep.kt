/*
 * Wraps VideoKycFlowData as a parcelable verification step bound to the fixed video-agreement
 * input id. Only consentData is parcelled, and reading rebuilds the step through the primary
 * constructor so the id is set again.
 */
package com.bravirex.sdk_components.common.models.clean.verification

import android.os.Parcel
import android.os.Parcelable
import com.bravirex.sdk_components.common.models.clean.videokyc.VideoKycFlowData
import uf.VerificationStep

class VideoKYCStep(
    val consentData: VideoKycFlowData
) : VerificationStep(InputIdType.VIDEO_AGREEMENT.id), Parcelable {

    /**
     * Nested data is read inline with no null flag, which matches the unconditional write.
     */
    private constructor(parcel: Parcel) : this(
        consentData = VideoKycFlowData.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        consentData.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VideoKYCStep> {
        override fun createFromParcel(parcel: Parcel): VideoKYCStep = VideoKYCStep(parcel)

        override fun newArray(size: Int): Array<VideoKYCStep?> = arrayOfNulls(size)
    }
}
