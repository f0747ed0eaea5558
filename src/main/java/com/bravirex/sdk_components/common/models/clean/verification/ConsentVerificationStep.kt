/*
 * Parcelable consent step that is always built with the fixed step id "credit-consent"; only the
 * Brazil credit-check flag varies.
 */
package com.bravirex.sdk_components.common.models.clean.verification

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import uf.VerificationStep

@Parcelize
data class ConsentVerificationStep(
    val isBrazilCreditCheck: Boolean,
) : VerificationStep(CONSENT_STEP_ID), Parcelable

private const val CONSENT_STEP_ID = "credit-consent"
