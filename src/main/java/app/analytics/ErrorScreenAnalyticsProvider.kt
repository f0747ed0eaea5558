package app.analytics

import com.bravirex.sdk_components.featue_common.ui.error.ErrorScreenAnalyticsData

/**
 * The analytics names of an error screen built from a MediaVerificationError: the screen reports
 * itself as the error screen and its button as the primary button.
 */
object ErrorScreenAnalyticsProvider {
    fun create(): ErrorScreenAnalyticsData =
        ErrorScreenAnalyticsData(primaryButtonName = "primaryButton", errorScreenName = "error")
}
