package androidx.camera.core.impl

/**
 * CameraX stand-in: the quirks loaded for this device, looked up by their class.
 */
class Quirks(quirks: List<Quirk>) {
    private val quirks = quirks.toList()

    /** The first loaded quirk of the given class, or null when this device has none. */
    fun <T : Quirk> get(quirkClass: Class<T>): T? =
        quirks.firstOrNull { quirkClass.isInstance(it) }?.let { quirkClass.cast(it) }
}
