/*
 * Lets callers here send an event through analytics.AnalyticsTracker.track.
 */
package tracker

import pe.BaseAnalyticsEvent

fun track(event: BaseAnalyticsEvent<*>) = analytics.AnalyticsTracker.track(event)
