package media

import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes

private const val DEBOUNCE_INTERVAL_MS = 1000L

/**
 * Runs [onClick] for a click unless the previous accepted click on this view was less than a
 * second ago, so a double tap does not open a screen twice.
 */
fun View.setDebouncedClickListener(onClick: () -> Unit) {
    var lastClickTime = -DEBOUNCE_INTERVAL_MS
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime >= DEBOUNCE_INTERVAL_MS) {
            lastClickTime = now
            onClick()
        }
    }
}

fun ImageView.loadResource(@DrawableRes res: Int) {
    setImageResource(res)
}
