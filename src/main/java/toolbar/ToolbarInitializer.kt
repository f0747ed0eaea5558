package toolbar

import android.view.View
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar

/**
 * A screen that sets up the activity's shared toolbar and powered-by view each time it starts.
 */
interface ToolbarInitializer {
    fun initToolbar(metamapToolbar: MetamapToolbar)

    /** Screens that do not show the powered-by view leave it as it is. */
    fun initPoweredByView(poweredBy: View, isDarkMode: Boolean) = Unit
}
