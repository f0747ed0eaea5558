/*
 * Analytics event named "navigation" that records which screen was shown and in what navigation
 * state.
 */
package navigationevent

import com.bravirex.sdk_components.analytics.events.navigation.NavigationAnalyticsEventData
import com.bravirex.sdk_components.analytics.events.navigation.NavigationState
import kotlinx.serialization.serializer
import pe.BaseAnalyticsEvent

/**
 * A screen was opened, or opened again.
 */
internal class NavigationEvent(
    private val screenName: String,
    private val state: NavigationState,
) : BaseAnalyticsEvent<NavigationAnalyticsEventData>("navigation", serializer()) {
    /**
     * The state is sent as its id, next to the screen name.
     */
    override fun createData(): NavigationAnalyticsEventData =
        NavigationAnalyticsEventData(screenName, state.id)
}
