/*
 * Opens and closes the soft keyboard for a view through the system input method service.
 */
package keyboard

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {

    /** Focuses the view and opens the soft keyboard for it. */
    fun showKeyboard(view: View) {
        // The keyboard opens for the focused view, so focus is taken before the show request.
        view.requestFocus()
        view.inputMethodManager().showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard(view: View) {
        view.inputMethodManager().hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun View.inputMethodManager() =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}

fun View.hideKeyboard() = KeyboardUtils.hideKeyboard(this)
