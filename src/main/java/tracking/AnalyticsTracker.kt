package tracking

import pe.BaseAnalyticsEvent

typealias AnalyticsTracker = analytics.AnalyticsTracker

typealias TrackedEvent = analytics.TrackedEvent

fun trackEvent(event: BaseAnalyticsEvent<*>) = analytics.AnalyticsTracker.track(event)
