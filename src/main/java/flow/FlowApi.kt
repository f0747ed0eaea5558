package flow

import io.ktor.client.HttpClient
import urlmanager.UrlManager

/**
 * The backend's flow endpoints, bound in the container; no screen calls them yet.
 */
class FlowApi(
    private val client: HttpClient,
    private val urlManager: UrlManager
)
