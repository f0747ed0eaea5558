/*
 * Base analytics event whose JSON form is only its state string as a JSON primitive, with no
 * object around it.
 */
package upload

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

internal abstract class JsonStateEvent(
    private val state: String,
) : AnalyticsEvent() {
    override fun toJsonElement(): JsonElement {
        return JsonPrimitive(state)
    }
}
