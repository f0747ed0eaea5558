/*
 * Closed set of parcelable extra error data: retries left for a restriction, defaulting to one, or
 * voice-liveness data that may be null.
 */
package com.bravirex.sdk_components.common.models.clean.verification

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ErrorDetails : Parcelable {

    @Parcelize
    class RestrictionErrorDetails(val retriesLeft: Int = 1) : ErrorDetails()

    @Parcelize
    data class VoiceLivenessErrorDetails(val voiceData: String?) : ErrorDetails()
}
