package com.bravirex.sdk_components.common.models.clean.verification

import android.os.Parcelable
import com.bravirex.sdk_components.common.models.clean.Document
import kotlinx.parcelize.Parcelize
import uf.VerificationStep

/**
 * One document group of the flow; order is the group's zero-based position and the socket
 * reports its inputs under the same group number.
 */
@Parcelize
data class DocumentVerificationStep(
    val documents: List<Document>,
    val order: Int,
    val inputId: String,
) : VerificationStep(inputId), Parcelable {
    val group: Int get() = order
}
