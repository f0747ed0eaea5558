/*
 * Exposes the document verification steps from the prefetched verification flow as a read-only
 * state flow. The state starts as Initial, but init replaces it at once with SetupWithSteps.
 */
package app.document.steps

import androidx.lifecycle.ViewModel
import com.bravirex.sdk_components.common.models.clean.verification.DocumentVerificationStep
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import prefetch.PrefetchDataHolder

class DocumentStepsViewModel(
    prefetchDataHolder: PrefetchDataHolder,
) : ViewModel() {

    sealed class ViewState {
        object Initial : ViewState()
        data class SetupWithSteps(val documentSteps: List<DocumentVerificationStep>) : ViewState()
    }

    private val stateFlow = MutableStateFlow<ViewState>(ViewState.Initial)
    val state: StateFlow<ViewState>
        get() = stateFlow

    init {
        // filterIsInstance keeps the original order, drops every other step type and gives an
        // empty list when there are no document steps.
        stateFlow.value = ViewState.SetupWithSteps(
            prefetchDataHolder.verificationFlow.steps.filterIsInstance(DocumentVerificationStep::class.java)
        )
    }
}
