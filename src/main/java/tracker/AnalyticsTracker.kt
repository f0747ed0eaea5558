/*
 * Makes analytics.AnalyticsTracker usable in this package under the same name.
 */
package tracker

typealias AnalyticsTracker = analytics.AnalyticsTracker
