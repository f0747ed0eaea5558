/*
 * Gives local names to the analytics tracker and biometry event types, and forwards events to
 * track.
 */
package tracking

import pe.BaseAnalyticsEvent

typealias AnalyticsTracker = analytics.AnalyticsTracker

internal typealias TrackedEvent = biometry.BiometryEvent

fun trackEvent(event: BaseAnalyticsEvent<*>) = analytics.AnalyticsTracker.track(event)
