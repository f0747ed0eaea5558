package version

/**
 * Keeps the SDK version reported at start-up, so the SDK's crash and performance reports name
 * the release they come from. Null until [report] is called.
 */
object SdkVersionReporter {

    @Volatile
    var version: String? = null
        private set

    fun report(version: String) {
        this.version = version
    }
}
