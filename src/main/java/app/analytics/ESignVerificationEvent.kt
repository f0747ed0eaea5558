package app.analytics

import com.bravirex.sdk_components.analytics.events.eSign.ESignVerificationAnalyticsEventData
import on.serializer
import pe.BaseAnalyticsEvent
import upload.AnalyticsEvent

/**
 * Sent under the event name "esign"; reason stays null unless the caller passes one.
 */
internal class ESignVerificationEvent(
    private val uploadState: AnalyticsEvent,
    private val retryCount: Int,
    private val reason: String? = null,
) : BaseAnalyticsEvent<ESignVerificationAnalyticsEventData>(
    name = "esign",
    serializer = ESignVerificationAnalyticsEventData::class.serializer()
) {
    /**
     * Reads uploadState.data() each time the payload is built.
     */
    override fun createData(): ESignVerificationAnalyticsEventData =
        ESignVerificationAnalyticsEventData(uploadState.data(), retryCount, reason)
}
