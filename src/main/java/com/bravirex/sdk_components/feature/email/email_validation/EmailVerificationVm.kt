package com.bravirex.sdk_components.feature.email.email_validation

import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import events.AnalyticsEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import prefetch.PrefetchDataHolder
import repository.EmailVerificationRepository
import upload.EventReason

internal class EmailVerificationVm(
    private val emailVerificationRepository: EmailVerificationRepository,
    private val prefetchDataHolder: PrefetchDataHolder
) : ViewModel() {
    // MutableStateFlow to maintain UI state
    private val stateFlow: MutableStateFlow<ViewState> = MutableStateFlow(ViewState.Idle)


    // Exposed StateFlow for UI observation
    val state: StateFlow<ViewState> get() = stateFlow

    // Update the state
    fun updateState(newState: ViewState) {
        stateFlow.value = newState
    }

    // Reset the state to Idle
    fun resetState() {
        stateFlow.value = ViewState.Idle
    }

    // Function to resend email verification code
    fun resendCode(email: String) {
        updateState(ViewState.Loading)
        viewModelScope.launch(Dispatchers.IO) { // Run in IO context
            val result = emailVerificationRepository.resendCode(
                verificationId = prefetchDataHolder.verificationId, email = email
            )

            // Update state based on the result of the email verification request
            val newState = result.error?.let { error ->
                ViewState.CodeResendError(error = error)
            } ?: ViewState.Resent

            updateState(newState)
        }
    }

    // Function to verify email with OTP (One-time password)
    fun verifyEmail(email: String, code: String) {
        updateState(ViewState.Loading)
        viewModelScope.launch(Dispatchers.IO) { // Run in IO context
            val result = emailVerificationRepository.verifyEmail(
                verificationId = prefetchDataHolder.verificationId,
                email = email,
                code = code
            )

            // Update state based on the result of the verification process
            var newState: ViewState = ViewState.Verified
            if (result.error != null) {
                val ignoreError = result.error.type == MediaVerificationError.INPUT_LOCKED

                if (!ignoreError) {
                    newState = ViewState.EmailVerificationError(
                        error = result.error
                    )
                }
            }
            // Only a successful (or locked-input) verification moves on to the next step
            if (newState == ViewState.Verified) {
                AnalyticsTracker.track(AnalyticsEvent(EventReason()))
            }
            // Update the state with the result (either success or failure)
            updateState(newState = newState)
        }
    }

    // Sealed class Representing the possible states in the verification process
    sealed class ViewState {
        object Idle : ViewState()
        data class CodeResendError(val error: VerificationError) : ViewState()
        data class EmailVerificationError(val error: VerificationError) : ViewState()
        object Loading : ViewState()
        object Verified : ViewState()
        object Resent : ViewState()
    }
}
