/*
 * Hides progress bars by walking a fragment's view tree, and does nothing while the fragment has
 * no view.
 */
package com.bravirex.sdk_components.core.utils

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment

/** Hides every progress bar in the fragment's view. */
fun Fragment.hideProgress() {
    view?.let(::hideProgressBars)
}

private fun hideProgressBars(view: View) {
    if (view is ProgressBar) view.visibility = View.GONE
    // The recursion goes into every child, so bars at any depth are hidden.
    if (view is ViewGroup) for (i in 0 until view.childCount) hideProgressBars(view.getChildAt(i))
}
