package upload

import kotlinx.serialization.json.JsonElement

/**
 * A state an analytics event reports (an upload's progress, a user action type), in its JSON form.
 */
abstract class AnalyticsEvent {
    abstract fun toJsonElement(): JsonElement
}

typealias UploadEvent = AnalyticsEvent
