package errors

import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import pe.BaseAnalyticsEvent

/**
 * An error the SDK ran into, reported with its category and a description.
 */
internal class ErrorEvent(
    private val category: ErrorCategory,
    private val message: String,
) : BaseAnalyticsEvent<ErrorEventData>("error", serializer()) {
    override fun createData(): ErrorEventData = ErrorEventData(category.id, message)
}

internal open class ErrorCategory(val id: String = "sdk")

@Serializable
internal class ErrorEventData(private val category: String, private val message: String)
