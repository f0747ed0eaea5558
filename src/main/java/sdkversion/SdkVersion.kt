package sdkversion

import version.SdkVersionReporter

/**
 * The SDK version the start-up reported; empty before that.
 */
object SdkVersion {
    fun getPackageVersion(): String = SdkVersionReporter.version.orEmpty()
}
