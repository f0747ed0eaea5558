package com.bravirex.sdk_components.common.models.clean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One page of a document; index 1 is the front side.
 */
@Parcelize
data class DocPage<T : Document>(
    val document: T,
    val index: Int,
) : Parcelable {
    val isFrontSide: Boolean get() = index == 1

    /** The front of a document that has a back side still to come. */
    val isMultiSide: Boolean get() = document.requiresRegion && isFrontSide
}
