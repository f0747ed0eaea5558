package com.bravirex.sdk_components.feature.videokyc.data

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/** A button of an instruction page: its label and, if any, its icon. */
@Parcelize
data class RationaleFragmentButtonData(
    @StringRes val text: Int,
    @DrawableRes val icon: Int? = null,
) : Parcelable
