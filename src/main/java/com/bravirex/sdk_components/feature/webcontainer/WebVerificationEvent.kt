package com.bravirex.sdk_components.feature.webcontainer

import com.bravirex.sdk_components.analytics.events.webVerification.WebVerificationAnalyticsEventData
import kotlinx.serialization.serializer
import pe.BaseAnalyticsEvent
import upload.AnalyticsEvent

/**
 * An analytics event of a web verification step, sent under the step's type [flow]; its payload
 * is the state reached, such as the page loaded or finished.
 */
internal class WebVerificationEvent(
    flow: String,
    private val uploadState: AnalyticsEvent,
) : BaseAnalyticsEvent<WebVerificationAnalyticsEventData>(flow, serializer()) {
    override fun createData() = WebVerificationAnalyticsEventData(uploadState.toJsonElement())
}
