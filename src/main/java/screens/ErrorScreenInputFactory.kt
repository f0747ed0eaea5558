package screens

import app.analytics.ErrorScreenAnalyticsProvider
import com.bravirex.sdk_components.featue_common.ui.error.ErrorScreenInputData

/** Error screens built from texts the caller has already resolved. */
object ErrorScreenInputFactory {
    fun build(title: String, description: String?, buttonText: String) = ErrorScreenInputData(
        heading = title,
        subHeading = description,
        primaryButtonName = buttonText,
        analytics = ErrorScreenAnalyticsProvider.create(),
    )
}
