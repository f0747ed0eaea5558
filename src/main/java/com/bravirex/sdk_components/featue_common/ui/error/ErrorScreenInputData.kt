package com.bravirex.sdk_components.featue_common.ui.error

import android.os.Parcelable
import com.bravirex.metamap_sdk.DrawableIds
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import kotlinx.parcelize.Parcelize

/**
 * Data class to be used as argument for [BaseErrorFragment]
 */
@Parcelize
public data class ErrorScreenInputData(
    internal val drawableResource: Int = DrawableIds.metamap_ic_error_other,
    val heading: String,
    internal val subHeading: String?,
    internal val primaryButtonName: String,
    internal val analytics: ErrorScreenAnalyticsData,
    internal val mediaVerificationId: String = "",
    internal val verificationError: MediaVerificationError = MediaVerificationError.OTHER,
) : Parcelable
