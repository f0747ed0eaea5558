package pe

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/**
 * An event AnalyticsTracker sends: its name and the data createData builds, encoded with the
 * given serializer.
 */
abstract class BaseAnalyticsEvent<T>(
    val name: String,
    private val serializer: KSerializer<T>,
) {
    abstract fun createData(): T

    fun toJsonElement(): JsonElement = json.encodeToJsonElement(serializer, createData())

    private companion object {
        val json = Json { explicitNulls = true; encodeDefaults = true }
    }
}
