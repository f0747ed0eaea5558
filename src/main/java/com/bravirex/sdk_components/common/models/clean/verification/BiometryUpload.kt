/*
 * Parcelable biometry step of a given type whose inputId is also passed up to VerificationStep's
 * constructor.
 */
package com.bravirex.sdk_components.common.models.clean.verification

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import uf.VerificationStep

@Parcelize
data class BiometryUpload(
    val biometryType: BiometryType,
    val inputId: String,
) : VerificationStep(inputId), Parcelable
