/*
 * Asks the repository to skip a document for the verification id held by prefetchDataHolder and
 * reports the outcome through a StateFlow of SkipState. skip sets Loading at once, runs the
 * request on the IO dispatcher, then publishes Success or Error from the main dispatcher. reset
 * puts the state back to Idle.
 */
package com.bravirex.sdk_components.feature.document.doc_hint

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import com.bravirex.sdk_components.feature_data.document.data.repo.DocHintRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefetch.PrefetchDataHolder

class DocSkipVm(
    private val docHintRepository: DocHintRepository,
    private val prefetchDataHolder: PrefetchDataHolder
) : ViewModel() {
    /**
     * Idle is the start state and the state after reset; Loading lasts from the skip call until
     * the result is published.
     */
    sealed class SkipState {
        object Idle : SkipState()
        object Loading : SkipState()
        object Success : SkipState()
        data class Error(val error: VerificationError) : SkipState()
    }

    private val stateFlow = MutableStateFlow<SkipState>(SkipState.Idle)
    val state: StateFlow<SkipState> get() = stateFlow

    fun reset() {
        stateFlow.value = SkipState.Idle
    }

    fun skip(documentId: String, group: Int) {
        // Set before the coroutine starts, so observers see Loading before the request is sent.
        stateFlow.value = SkipState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            // The document id and its group go into the skip request's body.
            val res =
                docHintRepository.skipDocument(
                    prefetchDataHolder.verificationId,
                    documentType = documentId,
                    group = group
                )
            // The result is published on the main dispatcher, and if viewModelScope is cancelled
            // first the state is not updated from Loading.
            stateFlow.value = withContext(Dispatchers.Main) {
                // A skipped input is reported as an error by the backend but counts as success here
                val error = res.error
                if (error == null || error.type == MediaVerificationError.INPUT_SKIPPED) SkipState.Success
                else SkipState.Error(error)
            }
        }
    }
}
