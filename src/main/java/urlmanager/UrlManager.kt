package urlmanager

import com.bravirex.metamap_sdk.metadata.Environment
import prefetch.PrefetchDataHolder

/**
 * Where the SDK connects: the REST host, the socket URL and the web-verification host of the
 * environment the host's metadata picked. The system property sdk.backend.host (or, without it, the
 * environment variable SDK_BACKEND_HOST), when set, points all three at that host instead (a
 * backend on this machine: sdk.backend.host=localhost); the schemes stay https and wss.
 */
class UrlManager(private val prefetchDataHolder: PrefetchDataHolder) {

    class Urls(
        val baseUrl: String,
        val socketUrl: String,
        val webVerificationBaseUrl: String,
        val prsBaseUrl: String,
    )

    /**
     * A null or unhandled environment throws IllegalArgumentException.
     */
    fun getUrls(): Urls {
        val host = (System.getProperty(BACKEND_HOST_PROPERTY) ?: System.getenv(BACKEND_HOST_ENV))?.takeIf { it.isNotBlank() }
        val environment = prefetchDataHolder.config?.environment
        val apiHost = host ?: when (environment) {
            is Environment.Staging -> "api.stage.vendor.example"
            is Environment.Production -> "api.vendor.example"
            is Environment.Devel -> "api.${environment.name}.vendor-dev.example"
            else -> throw IllegalArgumentException("Unhandled environment")
        }
        val webHost = host ?: "web.${apiHost.removePrefix("api.")}"
        return Urls(
            baseUrl = apiHost,
            socketUrl = "wss://$apiHost",
            webVerificationBaseUrl = webHost,
            prsBaseUrl = webHost,
        )
    }

    companion object {
        const val BACKEND_HOST_PROPERTY = "sdk.backend.host"
        const val BACKEND_HOST_ENV = "SDK_BACKEND_HOST"
    }
}
