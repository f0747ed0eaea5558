package events

import com.bravirex.sdk_components.analytics.events.uploadState.ComplexUploadState
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import upload.JsonStateEvent

internal class CodeSubmittedEvent : JsonStateEvent("codeSubmitted")

internal class EmailSubmitButtonTapped : JsonStateEvent("submitTapped")

internal class InvalidFormat : JsonStateEvent("invalidFormat")

internal class ResendClickEvent : JsonStateEvent("resendClicked")

/**
 * The code tries are used up; attemptLimit is how many there were.
 */
internal class AttemptsExhaustedEvent(
    private val attemptLimit: Int,
) : ComplexUploadState<CountState>(serializer()) {
    override fun payload(): CountState = CountState("attemptsExhausted", attemptLimit)
}

/**
 * The input is locked after the given number of tries.
 */
internal class InputLockedEvent(
    private val attempts: Int,
) : ComplexUploadState<CountState>(serializer()) {
    override fun payload(): CountState = CountState("inputLocked", attempts)
}

/**
 * A code was sent by SMS to a number of the given country.
 */
internal class SmsSentParams(
    private val countryCode: String,
) : ComplexUploadState<CountryState>(serializer()) {
    override fun payload(): CountryState = CountryState("smsSent", countryCode)
}

@Serializable
internal class CountState(private val state: String, private val count: Int)

@Serializable
internal class CountryState(private val state: String, private val countryCode: String)
