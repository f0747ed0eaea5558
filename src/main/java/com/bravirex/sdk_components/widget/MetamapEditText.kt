/*
 * An edit text that adds a custom error state to its drawable state while flagged. setError stores
 * the flag and calls refreshDrawableState, so onCreateDrawableState merges the state in.
 */
package com.bravirex.sdk_components.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.bravirex.metamap_sdk.AttributeIds

class MetamapEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    private var isError: Boolean = false
    private val errorState = intArrayOf(AttributeIds.state_error)

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Extra slots are reserved so the merged error state has room in the array.
        val drawableState = super.onCreateDrawableState(extraSpace + 2)
        if (isError) View.mergeDrawableStates(drawableState, errorState)

        return drawableState
    }

    fun setError(error: Boolean) {
        isError = error
        refreshDrawableState()
    }
}
