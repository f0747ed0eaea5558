/*
 * A constraint layout that can add a custom error state to its drawable state, so state-list
 * backgrounds can react to it. setError stores the flag and calls refreshDrawableState, which
 * reruns onCreateDrawableState to merge the state in.
 */
package com.bravirex.sdk_components.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bravirex.metamap_sdk.AttributeIds

class MetamapConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // This also pulls the children's states, such as focus, into this layout's drawable state.
        setAddStatesFromChildren(true)
    }

    private var isError: Boolean = false
    private val errorState = intArrayOf(AttributeIds.cl_state_error)

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val drawableState = super.onCreateDrawableState(extraSpace + 2)
        if (isError) View.mergeDrawableStates(drawableState, errorState)

        return drawableState
    }

    fun setError(error: Boolean) {
        isError = error
        refreshDrawableState()
    }
}
