package analytics

import kotlinx.serialization.json.JsonElement
import pe.BaseAnalyticsEvent

/**
 * Where every analytics event goes. AnalyticsRegistry.start gives it the sink that sends events
 * over the stats socket; until then events are dropped.
 */
object AnalyticsTracker {

    @Volatile
    private var sink: ((String, JsonElement) -> Unit)? = null

    fun register(sink: (name: String, data: JsonElement) -> Unit) {
        this.sink = sink
    }

    fun unregister() {
        sink = null
    }

    fun track(event: BaseAnalyticsEvent<*>) {
        sink?.invoke(event.name, event.toJsonElement())
    }
}

fun track(event: BaseAnalyticsEvent<*>) = AnalyticsTracker.track(event)
