/*
 * Exposes media's debounced click listener in this package and passes the click lambda straight
 * through.
 */
package viewext

import android.view.View
import media.setDebouncedClickListener as debouncedClick

fun View.setDebouncedClickListener(onClick: () -> Unit) = debouncedClick(onClick)
