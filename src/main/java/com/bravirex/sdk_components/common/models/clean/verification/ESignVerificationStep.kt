package com.bravirex.sdk_components.common.models.clean.verification

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import uf.VerificationStep

@Parcelize
data class ESignVerificationStep(
    val docsToSign: List<DocToSign>,
    val isRequired: Boolean,
) : VerificationStep(VerificationType.E_SIGN.id), Parcelable

/**
 * location is the address of the original document, given to the file download.
 */
@Parcelize
data class DocToSign(
    val id: String,
    val location: String,
) : Parcelable
