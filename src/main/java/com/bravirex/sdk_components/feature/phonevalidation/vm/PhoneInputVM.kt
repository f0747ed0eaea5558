/*
 * Drives a phone-number entry screen through a sealed State held in LiveData, covering digit
 * input, country choice, SMS sending, skipping and a resend countdown. Countries from the
 * repository's countryFlow come back into selectCountry through CountryCollector, and each change
 * is reformatted by formatPhoneInput into a PhoneInput state. submit inspects the current state
 * and either shows an error, reports exhausted attempts or calls sendSms. A successful send
 * records lastSentDigits and starts the one-minute ticker that feeds counter. saveState and
 * restoreState copy the state and the counter text through SavedStateHandle under two fixed keys.
 */
package com.bravirex.sdk_components.feature.phonevalidation.vm

import android.os.Parcelable
import android.telephony.PhoneNumberUtils
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import com.bravirex.sdk_components.feature_data.phonevalidation.data.repo.PhoneVerificationRepo
import events.AnalyticsEvent
import events.SmsSentParams
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import prefetch.PrefetchDataHolder
import app.result.ApiResult
import tracking.AnalyticsTracker

internal class PhoneInputVM(
    private val phoneVerificationRepo: PhoneVerificationRepo,
    private val prefetchDataHolder: PrefetchDataHolder,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Parcelable so saveState can put the whole current state into SavedStateHandle; Error,
     * PhoneInput and SmsSent carry country and digits so the entered number survives transitions
     * between them.
     */
    sealed class State : Parcelable {
        @Parcelize
        data class Error(
            val selectedCountry: Country,
            val phoneDigits: String,
            @StringRes val errorMessage: Int
        ) : State()

        @Parcelize
        data class PhoneInput(
            val selectedCountry: Country,
            val phoneDigits: String,
            val selection: Int,
            val isValid: Boolean
        ) : State()

        @Parcelize
        data class SmsSent(
            val selectedCountry: Country,
            val phoneDigits: String
        ) : State()

        @Parcelize
        data class SkipError(val error: VerificationError) : State()

        @Parcelize
        object SkipSuccess : State()

        @Parcelize
        object Loading : State()

        @Parcelize
        object AttemptsExhausted : State()

        @Parcelize
        object None : State()
    }

    /**
     * Length of the resend countdown; counter shows the remaining part as mm:ss, so 45,300 ms left
     * renders as 00:45.
     */
    private val resendIntervalMillis = 60_000
    /**
     * Replaced on every startResendCounter call, after the previous channel is cancelled.
     */
    var resendTicker: ReceiveChannel<Unit>? = null
    /**
     * Dialing code followed by the bare digits of the last number that sendSms delivered
     * successfully; stays empty until then.
     */
    private var lastSentDigits: String = ""

    /**
     * postValue dispatches later, so value can still be null right after construction, and submit
     * then falls to its None branch.
     */
    private val stateLiveData = MutableLiveData<State>().apply { postValue(State.None) }
    private val counterLiveData = MutableLiveData<String>()

    /**
     * UTC keeps the remaining-milliseconds Date from being shifted by the device's zone offset.
     */
    private val timeFormat = SimpleDateFormat("mm:ss").apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    init {
        // Collection runs for the life of viewModelScope, and every non-null country rebuilds the
        // input state.
        viewModelScope.launch {
            phoneVerificationRepo.countryFlow.filterNotNull().collect(CountryCollector(this@PhoneInputVM))
        }
    }

    /**
     * Exposed as the mutable type, so callers can also write it directly.
     */
    val state: MutableLiveData<State>
        get() = stateLiveData

    val counter: LiveData<String>
        get() = counterLiveData

    private fun setState(state: State) {
        // Skips a post equal to the current value, using data-class equality for the state types.
        if (state != stateLiveData.value) {
            stateLiveData.postValue(state)
        }
    }

    fun submit() {
        // Only a PhoneInput state can lead to sending; every other state, Error included, resets
        // to None.
        when (val currentState = stateLiveData.value) {
            is State.PhoneInput -> when {
                currentState.isValid -> when {
                    // Once the repository's repeatCount reaches 3, submit reports
                    // AttemptsExhausted instead of sending.
                    isAttemptsExhausted() -> setState(State.AttemptsExhausted)
                    else -> sendSms(
                        country = currentState.selectedCountry,
                        givenPhoneDigits = currentState.phoneDigits
                    )
                }
                else -> setState(
                    State.Error(
                        selectedCountry = currentState.selectedCountry,
                        phoneDigits = currentState.phoneDigits,
                        errorMessage = R.string.metamap_error_invalid_phone_number
                    )
                )
            }
            else -> setState(State.None)
        }
    }

    fun resetState() {
        // Sets value synchronously, so unlike setState this must run on the main thread.
        stateLiveData.value = State.None
    }

    fun isAttemptsExhausted(): Boolean = phoneVerificationRepo.repeatCount >= 3

    /**
     * Rebuilds the shown number as dialing code plus digits; for example code 52 with "55 1234"
     * gives "52551234", which must equal lastSentDigits.
     */
    fun isLastSentDigitsCurrent(): Boolean = when (val currentState = stateLiveData.value) {
        is State.PhoneInput -> lastSentDigits == ("${currentState.selectedCountry.dialingCode}" +
                currentState.phoneDigits.filter { it.isDigit() })
        is State.SmsSent -> lastSentDigits == ("${currentState.selectedCountry.dialingCode}" +
                currentState.phoneDigits.filter { it.isDigit() })
        else -> false
    }

    fun startResendCounter() {
        // The end time is fixed once, so the countdown follows the clock even if ticks arrive
        // late.
        val timerEnd = System.currentTimeMillis() + resendIntervalMillis
        viewModelScope.launch {
            // Stops the earlier countdown's channel so only the new one keeps posting to counter.
            resendTicker?.cancel()
            resendTicker = ticker(delayMillis = 1000, initialDelayMillis = 0)
            // Ticks once a second until the resend interval has passed
            resendTicker?.consumeEach {
                val distance = timerEnd - System.currentTimeMillis()

                if (distance > 0) {
                    counterLiveData.postValue(timeFormat.format(Date(distance)))
                } else {
                    // Cancelling ends consumeEach and thus the coroutine; the counter text is then
                    // cleared.
                    resendTicker?.cancel()
                    counterLiveData.postValue("")
                }
            }
        }
    }

    fun restoreState(): Boolean {
        val state = savedStateHandle.get<State>(STATE_KEY)
        // Reports whether a saved state existed, regardless of whether counter text was saved.
        val result = state != null

        // Posted values reach observers only after the main thread runs the queued posts.
        state?.let { stateLiveData.postValue(it) }

        savedStateHandle.get<String>(COUNTER_KEY)?.let {
            counterLiveData.postValue(it)
        }

        return result
    }

    fun saveState() {
        // If nothing has been dispatched yet, null is stored, and a later restoreState returns
        // false.
        savedStateHandle[STATE_KEY] = stateLiveData.value
        savedStateHandle[COUNTER_KEY] = counterLiveData.value
    }

    fun selectCountry(givenCountry: Country, selection: Int = 0) {
        // Digits are kept from PhoneInput or SmsSent; from Error or any other state they start
        // empty, so a country change after an error clears the number.
        val digits = when (val currentState = stateLiveData.value) {
            is State.PhoneInput -> currentState.phoneDigits
            is State.SmsSent -> currentState.phoneDigits
            else -> ""
        }
        setState(formatPhoneInput(givenCountry, digits, selection))
    }

    fun onPhoneDigitsChanged(givenPhoneDigits: String, selection: Int) {
        val country = when (val currentState = stateLiveData.value) {
            is State.PhoneInput -> {
                // Identical text in PhoneInput is ignored, so writing the formatted number back
                // into the field does not trigger another update.
                if (currentState.phoneDigits == givenPhoneDigits) return
                currentState.selectedCountry
            }
            is State.Error -> currentState.selectedCountry
            else -> return
        }
        // Posts directly, without setState's equality check.
        stateLiveData.postValue(formatPhoneInput(country, givenPhoneDigits, selection))
    }

    fun skip() {
        // Loading is set synchronously before the IO call; an INPUT_SKIPPED error counts as
        // success, and any other error becomes SkipError.
        stateLiveData.value = State.Loading
        viewModelScope.launch(Dispatchers.IO) {
            when (val error = phoneVerificationRepo.skip(prefetchDataHolder.verificationId).error) {
                null -> stateLiveData.postValue(State.SkipSuccess)
                else -> when (error.type) {
                    MediaVerificationError.INPUT_SKIPPED ->
                        stateLiveData.postValue(State.SkipSuccess)
                    else ->
                        stateLiveData.postValue(State.SkipError(error))
                }
            }
        }
    }

    private fun formatPhoneInput(
        givenCountry: Country,
        givenPhoneDigits: String,
        selection: Int,
    ): State.PhoneInput {
        return try {
            // Strips everything but digits, formats for the country's code, then removes a leading
            // "+dialingCode"; any exception on this path keeps the raw input and marks it invalid.
            val rawDigits = givenPhoneDigits.filter { it.isDigit() }
            val phone = PhoneNumberUtils.formatNumber(rawDigits, givenCountry.code)
                .removePrefix("+${givenCountry.dialingCode}")

            State.PhoneInput(
                selectedCountry = givenCountry,
                phoneDigits = phone,
                selection = selection,
                isValid = rawDigits.isNotEmpty() && phone.all { it.isDigit() || it in " ()-" }
            )
        } catch (exception: Exception) {
            State.PhoneInput(
                selectedCountry = givenCountry,
                phoneDigits = givenPhoneDigits,
                selection = selection,
                isValid = false
            )
        }
    }

    private fun sendSms(country: Country, givenPhoneDigits: String) {
        viewModelScope.launch {
            // Loading is set inside the coroutine, so it is posted after submit returns.
            setState(State.Loading)
            if (phoneVerificationRepo.sendSms(
                    verificationId = prefetchDataHolder.verificationId,
                    country = country,
                    phoneNumber = givenPhoneDigits
                ) is ApiResult.Success
            ) {
                // Recorded only on success, in the same form that isLastSentDigitsCurrent
                // compares.
                lastSentDigits = "${country.dialingCode}" +
                        givenPhoneDigits.filter { it.isDigit() }
                // SmsSent holds bare digits, which selectCountry later reformats for display.
                setState(State.SmsSent(
                    selectedCountry = country,
                    phoneDigits = givenPhoneDigits.filter { it.isDigit() }
                ))
                startResendCounter()
            } else setState(
                State.Error(
                    selectedCountry = country,
                    phoneDigits = givenPhoneDigits,
                    errorMessage = R.string.metamap_error_invalid_phone_number
                )
            )
        }
        // Runs right after the launch, before the send result is known, so it is tracked whether
        // or not the send succeeds.
        AnalyticsTracker.track(
            AnalyticsEvent(
                SmsSentParams(
                    country.code
                )
            )
        )
    }

    /**
     * Keys under which saveState and restoreState store the state and the counter text.
     */
    private companion object {
        const val STATE_KEY = "saved_state_key"
        const val COUNTER_KEY = "saved_counter_key"
    }
}
