/*
 * Parcelable email-confirmation step keyed by the email-with-code input id. It holds the optional
 * flag, the resend wait in minutes and the expiry in seconds.
 */
package com.bravirex.sdk_components.common.models.clean.verification

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import uf.VerificationStep

@Parcelize
data class EmailVerification(
    val optional: Boolean,
    val minutesToResend: Int,
    val secondsToExpire: Int,
) : VerificationStep(InputIdType.EMAIL_ADDRESS_WITH_CONFIRMATION_CODE.id), Parcelable
