/*
 * Carries the analytics names for an error screen and its primary button through navigation
 * arguments.
 */
package com.bravirex.sdk_components.featue_common.ui.error

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
public data class ErrorScreenAnalyticsData(
    internal val primaryButtonName: String,
    internal val errorScreenName: String,
) : Parcelable
