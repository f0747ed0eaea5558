/*
 * Drives an email verification step: it checks an address locally, then submits it or a skip
 * request through the repository with the verification id from the prefetch holder, and publishes
 * the outcome as one state flow. Each request sets Loading first and runs on the main dispatcher.
 * The result's error is then mapped to a final state on the IO dispatcher and published, and reset
 * returns to Idle.
 */
package com.bravirex.sdk_components.feature.email.email_submission

import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import dispatchers.DispatcherProvider
import repository.EmailVerificationRepository
import events.AnalyticsEvent
import events.InvalidFormat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefetch.PrefetchDataHolder
import validation.isEmailValid

internal class EmailSubmissionVm(
    private val emailVerificationRepository: EmailVerificationRepository,
    private val prefetchDataHolder: PrefetchDataHolder,
    val dispatcher: DispatcherProvider
) : ViewModel() {

    /**
     * Idle is the starting state and InvalidEmail comes only from the local check. Success carries
     * the repository's response string, not the typed input.
     */
    sealed class UiState {
        object Idle : UiState()
        object InvalidEmail : UiState()
        object Loading : UiState()
        object Skipped : UiState()
        data class Success(val email: String) : UiState()
        data class Error(val error: VerificationError) : UiState()
    }

    private val stateFlow = MutableStateFlow<UiState>(UiState.Idle)
    val state: StateFlow<UiState> get() = stateFlow

    fun reset() = updateState(UiState.Idle)

    fun isValidEmail(email: String): Boolean {
        return email.isEmailValid()
    }

    /**
     * Invalid input never reaches the repository. It only records an InvalidFormat analytics event
     * and sets InvalidEmail.
     */
    fun submitIfValid(email: String) {
        if (isValidEmail(email)) {
            submitEmail(email)
        } else {
            AnalyticsTracker.track(AnalyticsEvent(InvalidFormat()))
            updateState(UiState.InvalidEmail)
        }
    }

    fun skipVerification() {
        updateState(UiState.Loading)
        viewModelScope.launch(dispatcher.main) {

            val result = emailVerificationRepository.skip(prefetchDataHolder.verificationId)

            val apiResponseState = withContext(dispatcher.io) {
                with(result.error) {
                    when {
                        // An "input skipped" error means the skip itself went through
                        this == null || this.type == MediaVerificationError.INPUT_SKIPPED ->
                            UiState.Skipped
                        else -> UiState.Error(this)

                    }
                }
            }
            updateState(apiResponseState)
        }
    }

    fun submitEmail(email: String) {
        updateState(UiState.Loading)
        viewModelScope.launch(dispatcher.main) {

            val result = emailVerificationRepository.submitEmail(prefetchDataHolder.verificationId, email)

            val apiResponseState = withContext(dispatcher.io) {
                with(result.error) {
                    when {
                        // A null error is taken to mean the response is present. If the response
                        // were also null, this line would throw.
                        this == null -> UiState.Success(result.response!!)
                        else -> UiState.Error(this)
                    }
                }
            }

            updateState(apiResponseState)
        }
    }

    /**
     * Each write replaces the previous value, so if requests overlap, whichever finishes last sets
     * the state.
     */
    fun updateState(newState: UiState) {
        stateFlow.value = newState
    }

}
