package media

import com.bravirex.sdk_components.core.utils.FlavorType

/**
 * Gives the flavour this SDK was built as. This is the release build, so it is [FlavorType.PROD].
 */
class FlavorProvider private constructor(private val flavor: FlavorType) {

    fun getFlavor(): FlavorType = flavor

    companion object {
        val instance = FlavorProvider(FlavorType.PROD)
    }
}
