package com.bravirex.sdk_components.feature.videokyc.data

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/**
 * One instruction page: image, text, and its button. The primary button reports Success (open the
 * camera), the other one (buttonData) Failure (next page).
 */
@Parcelize
data class RationaleMessage(
    @DrawableRes val imageRes: Int,
    @StringRes val text: Int,
    val primaryButtonData: RationaleFragmentButtonData? = null,
    val buttonData: RationaleFragmentButtonData? = null,
) : Parcelable {
    val secondaryButtonData: RationaleFragmentButtonData?
        get() = buttonData
}
