package flow

import android.os.Bundle
import androidx.annotation.IdRes

/**
 * A navigation target: a destination or action id of the nav graph and the arguments the screen
 * reads.
 */
data class Destination(@IdRes val id: Int, val arguments: Bundle = Bundle())
