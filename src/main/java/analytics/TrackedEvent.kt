package analytics

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer
import pe.BaseAnalyticsEvent
import upload.AnalyticsEvent

/**
 * A state sent under the given event name as it is.
 */
class TrackedEvent(
    private val state: AnalyticsEvent,
    name: String,
) : BaseAnalyticsEvent<JsonElement>(name, serializer()) {
    override fun createData(): JsonElement = state.toJsonElement()
}
