package runtime

/** Whether this flow already sent a location, so the location step is not asked again. */
internal class LocationRuntimeRepository {
    private var enabled = false

    fun isEnabled(): Boolean = enabled

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
