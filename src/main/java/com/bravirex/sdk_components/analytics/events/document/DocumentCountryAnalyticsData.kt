/*
 * Holds one nullable country string as data for an analytics event.
 */
package com.bravirex.sdk_components.analytics.events.document

class DocumentCountryAnalyticsData(val country: String?)
