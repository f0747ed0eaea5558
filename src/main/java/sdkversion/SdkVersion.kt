package sdkversion

object SdkVersion {
    private const val PACKAGE_VERSION = "3.32.0"

    fun getPackageVersion(): String = PACKAGE_VERSION
}
