/*
 * Runs the SMS code step of phone verification. sendSms asks the repository to send a code and
 * verify submits a four-digit code, both in viewModelScope, and each reports progress through
 * setState into stateData. uiState mirrors stateData but shows Locked once attempts reaches
 * maxAttempts. A successful send clears the attempt count, so sending a new code restores the full
 * budget.
 */
package com.bravirex.sdk_components.feature.phonevalidation.vm

import androidx.annotation.StringRes
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.metamap_sdk.MetamapStringIds
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.feature_data.phonevalidation.data.repo.PhoneVerificationRepo
import prefetch.PrefetchDataHolder
import app.result.ApiResult
import analytics.AnalyticsTracker
import events.InputLockedEvent
import events.CodeSubmittedEvent
import events.SmsCodeEvent
import kotlinx.coroutines.launch

internal class SmsCodeInputVM(
    private val phoneVerificationRepo: PhoneVerificationRepo,
    private val prefetchDataHolder: PrefetchDataHolder
) : ViewModel() {

    val maxAttempts = 5
    /**
     * Counts verify calls whose repository result has come back, whatever the outcome.
     */
    private var attempts = 0

    private val stateData = MutableLiveData<ViewState>(ViewState.Idle)

    // Once all attempts are used up, every state is shown as locked
    val uiState = MediatorLiveData<ViewState>().apply {
        // Runs only when stateData emits, since attempts is a plain field; the fifth verify raises
        // attempts to 5 before posting, so the state it posts is shown as Locked.
        addSource(stateData) {
            value = when {
                attempts >= maxAttempts -> {
                    ViewState.Locked
                }
                else -> it
            }
        }
    }
    /**
     * For example, after two verify results this gives 5 - 2 = 3.
     */
    val remainingAttempts get() = maxAttempts - attempts

    fun reset() {
        // Idle is posted while attempts still holds its old value, so the mediator maps it with
        // the old count before the counter is cleared.
        stateData.value = ViewState.Idle
        attempts = 0
    }

    private fun setState(value: ViewState) {
        // Equal states are not posted again; the objects compare by identity and ErrorState by
        // errorId.
        if (value != stateData.value) {
            stateData.value = value
        }
    }

    fun sendSms(
        selectedCountry: Country,
        phoneDigits: String
    ) {
        viewModelScope.launch {
            // Loading is set inside the coroutine here, while verify sets it before launching.
            setState(ViewState.Loading)
            val result = phoneVerificationRepo.sendSms(
                prefetchDataHolder.verificationId,
                selectedCountry,
                phoneDigits
            )
            if (result is ApiResult.Success) {
                setState(ViewState.CodeSent)
                // CodeSent is followed at once by Idle, and the attempt count starts over.
                reset()
            } else {
                setState(
                    ViewState.ErrorState(MetamapStringIds.metamap_label_something_went_wrong)
                )
            }
        }
    }

    fun verify(
        code: String,
        phoneDigits: String,
        selectedCountry: Country
    ) {
        // Any other length returns without tracking, state change or attempt.
        if (code.length != 4) return

        AnalyticsTracker.track(SmsCodeEvent(CodeSubmittedEvent()))
        setState(ViewState.Loading)
        viewModelScope.launch {
            val result =
                phoneVerificationRepo.verifyPhoneNumber(
                    verificationId = prefetchDataHolder.verificationId,
                    phoneNumber = phoneDigits,
                    country = selectedCountry,
                    confirmationCode = code
                )
            // Incremented after the result, so a success also uses up an attempt.
            attempts++
            val error = result.error
            // A null type, from a missing error or a missing type, is treated as success.
            when (error?.type) {
                null -> {
                    setState(ViewState.Verified)
                }
                // These types lock the input and report how many attempts were used.
                MediaVerificationError.INPUT_LOCKED,
                MediaVerificationError.PHONE_TOO_MANY_ATTEMPTS,
                MediaVerificationError.PHONE_TOO_MANY_RESENDS,
                MediaVerificationError.PHONE_NOT_ENOUGH_PARAMS,
                MediaVerificationError.PHONE_INVALID_PHONE_NUMBER -> {
                    AnalyticsTracker.track(
                        SmsCodeEvent(InputLockedEvent(attempts))
                    )
                    setState(ViewState.Locked)
                }
                // Locks like the cases above but sends no analytics event.
                MediaVerificationError.SERVER_ERROR -> {
                    setState(ViewState.Locked)
                }
                else -> {
                    // The type here is non-null, so error is too; its subtitle resource becomes
                    // the message.
                    setState(
                        ViewState.ErrorState(
                            error!!.type.subtitle
                        )
                    )
                }
            }
        }
    }

    sealed class ViewState {
        object Idle : ViewState()
        object Loading : ViewState()
        object CodeSent : ViewState()
        object Verified : ViewState()
        object Locked : ViewState()
        /**
         * Equality by errorId lets setState skip reposting the same message.
         */
        class ErrorState(@StringRes val errorId: Int) : ViewState() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ErrorState) return false

                return errorId == other.errorId
            }
            override fun hashCode(): Int = errorId.hashCode()
            override fun toString(): String = "Error(errorId=$errorId)"
        }
    }
}
