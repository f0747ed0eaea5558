package analytics

import com.bravirex.sdk_components.analytics.events.uploadState.ComplexUploadState
import com.bravirex.sdk_components.analytics.events.userAction.UserActionAnalyticsEventData
import com.bravirex.sdk_components.analytics.events.userAction.UserSelectionEventData
import kotlinx.serialization.serializer
import pe.BaseAnalyticsEvent
import upload.AnalyticsEvent
import upload.JsonStateEvent

/**
 * The user acted on an element of a screen; actionType says how (a click, a selection).
 */
internal class UserActionUploadState(
    private val actionType: AnalyticsEvent,
    private val screenName: String,
    private val action: String,
) : BaseAnalyticsEvent<UserActionAnalyticsEventData>("userAction", serializer()) {
    override fun createData(): UserActionAnalyticsEventData =
        UserActionAnalyticsEventData(actionType.toJsonElement(), screenName, action)
}

internal typealias UserActionEvent = UserActionUploadState

/**
 * A click, the action type of most user actions.
 */
internal class EventContext : JsonStateEvent("click")

internal typealias ClickAction = EventContext
internal typealias UserClickUploadState = EventContext
internal typealias ButtonClickAction = EventContext
internal typealias UserAction = EventContext

/**
 * A selection of newItem from a list.
 */
internal class UserSelectionUploadState(
    private val newItem: String,
) : ComplexUploadState<UserSelectionEventData>(serializer()) {
    override fun payload(): UserSelectionEventData = UserSelectionEventData("selection", newItem)
}
