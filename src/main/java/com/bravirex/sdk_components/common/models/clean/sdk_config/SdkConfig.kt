/*
 * Parcelable holder of the privacy policy address, which may be null.
 */
package com.bravirex.sdk_components.common.models.clean.sdk_config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SdkConfig(
    val privacyPolicyUri: String?,
) : Parcelable
