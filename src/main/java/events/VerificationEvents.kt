/*
 * Wraps email and phone verification states as analytics events. Each event holds an upload state
 * and, when its data is built, turns that state into JSON inside the matching payload type. The
 * events are sent as emailVerification and phoneVerification.
 */
package events

import com.bravirex.sdk_components.analytics.events.email.EmailVerificationAnalyticsEventData
import com.bravirex.sdk_components.analytics.events.phone.PhoneVerificationAnalyticsEventData
import kotlinx.serialization.serializer
import pe.BaseAnalyticsEvent

/**
 * A state of the email verification.
 */
internal class AnalyticsEvent(
    private val state: upload.AnalyticsEvent,
) : BaseAnalyticsEvent<EmailVerificationAnalyticsEventData>("emailVerification", serializer()) {
    override fun createData(): EmailVerificationAnalyticsEventData =
        EmailVerificationAnalyticsEventData(state.toJsonElement())
}

/**
 * A state of the phone verification.
 */
internal class PhoneVerificationEvent(
    private val state: upload.AnalyticsEvent,
) : BaseAnalyticsEvent<PhoneVerificationAnalyticsEventData>("phoneVerification", serializer()) {
    override fun createData(): PhoneVerificationAnalyticsEventData =
        PhoneVerificationAnalyticsEventData(state.toJsonElement())
}

/**
 * The screen and SMS code events are the same phone verification event type under other names.
 */
internal typealias ScreenEvent = PhoneVerificationEvent
internal typealias SmsCodeEvent = PhoneVerificationEvent
