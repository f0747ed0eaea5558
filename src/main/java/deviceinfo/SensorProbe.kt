package deviceinfo

import android.os.Build

/**
 * Tells an emulator from a device by the build properties emulator images carry.
 */
class SensorProbe {

    fun isEmulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") ||
            Build.FINGERPRINT.contains("emulator") ||
            Build.HARDWARE.contains("goldfish") ||
            Build.HARDWARE.contains("ranchu") ||
            Build.MODEL.contains("Emulator") ||
            Build.PRODUCT.contains("sdk")
}
