package biometry

import com.bravirex.sdk_components.analytics.events.process.ProcessStateAnalyticsEventData
import kotlinx.serialization.serializer
import pe.BaseAnalyticsEvent
import upload.AnalyticsEvent

/**
 * A selfie, video or voice capture/upload state, sent with the biometry type's id (BiometryType.id).
 */
internal class BiometryEvent(
    private val upload: AnalyticsEvent,
    private val biometryType: String,
) : BaseAnalyticsEvent<ProcessStateAnalyticsEventData>("biometry", serializer()) {
    override fun createData(): ProcessStateAnalyticsEventData =
        ProcessStateAnalyticsEventData(upload.toJsonElement(), biometryType)
}
