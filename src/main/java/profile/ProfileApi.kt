package profile

import io.ktor.client.HttpClient
import urlmanager.UrlManager

/**
 * The backend's profile endpoints, bound in the container; no screen calls them yet.
 */
class ProfileApi(
    private val client: HttpClient,
    private val urlManager: UrlManager
)
