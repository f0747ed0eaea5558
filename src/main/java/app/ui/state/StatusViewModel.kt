/*
 * Holds one screen status, starting at Initial, set through updateState and observed through
 * state.
 */
package app.ui.state

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class StatusViewModel: ViewModel() {

    sealed class ScreenState {
        object Initial : ScreenState()
        object Success : ScreenState()
        object Failure : ScreenState()
    }

    private val mutableState: MutableStateFlow<ScreenState> = MutableStateFlow(ScreenState.Initial)
    /**
     * This is the mutable flow itself, so holders of state can also write to it.
     */
    val state = mutableState

    fun updateState(state: ScreenState) {
        mutableState.value = state
    }
}
