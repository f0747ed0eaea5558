/*
 * Passes each state emitted by the submission view model to the matching fragment method, so the
 * fragment does all view work and navigation and this class only picks the call.
 */
package com.bravirex.sdk_components.feature.email.email_submission

import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import kotlinx.coroutines.flow.FlowCollector

internal class StateCollector(
    private val fragment: EmailSubmissionFragment
) : FlowCollector<EmailSubmissionVm.UiState> {

    /**
     * InvalidEmail carries no text of its own, so the fixed invalid-email subtitle is shown, and
     * Skipped closes the flow directly.
     */
    override suspend fun emit(state: EmailSubmissionVm.UiState) {
        when (state) {
            is EmailSubmissionVm.UiState.Idle -> fragment.showIdleState()
            is EmailSubmissionVm.UiState.InvalidEmail -> fragment.showErrorMessage(
                fragment.getString(MediaVerificationError.INVALID_EMAIL.subtitle)
            )
            is EmailSubmissionVm.UiState.Loading -> fragment.showLoadingState()
            is EmailSubmissionVm.UiState.Error -> fragment.handleError(state.error.type)
            is EmailSubmissionVm.UiState.Success -> fragment.onEmailSubmitted(state.email)
            is EmailSubmissionVm.UiState.Skipped -> fragment.navigation.closeFlow()
        }
    }
}
