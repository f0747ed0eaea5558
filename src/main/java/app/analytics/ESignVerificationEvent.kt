/*
 * Builds the "esign" analytics event. Its payload joins the upload state as JSON, a retry count
 * and an optional reason. The base class gets a serializer for that payload type.
 */
package app.analytics

import com.bravirex.sdk_components.analytics.events.eSign.ESignVerificationAnalyticsEventData
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.serializer
import pe.BaseAnalyticsEvent
import upload.AnalyticsEvent

/**
 * Opt-in is needed because serializer() on a KClass is an internal serialization API.
 */
@OptIn(InternalSerializationApi::class)
internal class ESignVerificationEvent(
    private val uploadState: AnalyticsEvent,
    private val retryCount: Int,
    private val reason: String? = null,
) : BaseAnalyticsEvent<ESignVerificationAnalyticsEventData>(
    name = "esign",
    serializer = ESignVerificationAnalyticsEventData::class.serializer()
) {
    /**
     * Reads uploadState.toJsonElement() each time the payload is built.
     */
    override fun createData(): ESignVerificationAnalyticsEventData =
        ESignVerificationAnalyticsEventData(uploadState.toJsonElement(), retryCount, reason)
}
