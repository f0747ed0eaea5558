package com.bravirex.sdk_components.common.models.clean.reusage

import android.os.Parcelable
import com.bravirex.sdk_components.common.models.clean.input.Input
import kotlinx.parcelize.Parcelize

/**
 * The inputs a returning user already gave; isReused tells whether a profile was found.
 */
@Parcelize
data class ReusageData(
    val found: Boolean,
    val inputs: List<Input>,
) : Parcelable {
    val isReused: Boolean get() = found
}
