/*
 * Holds the SDK, OS, device, screen, locale, carrier and identity details sent together as one
 * wrapped analytics event.
 */
package com.bravirex.sdk_components.analytics.events.wrappedEvent

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization still writes these private constructor properties, because its plugin
 * serializes every backing-field property whatever its visibility.
 */
@Serializable
internal class WrappedEventAnalyticsData(
    private val sdk: SdkAnalyticsData,
    private val os: OSAnalyticsData,
    private val merchantId: String,
    private val verificationId: String,
    private val identityId: String,
    private val deviceLocale: String,
    private val applicationLocale: String,
    private val uuid: String,
    private val carrierName: String,
    private val device: DeviceAnalyticsData,
    private val screen: ScreenAnalyticsData
)
