package address

import io.ktor.client.HttpClient
import urlmanager.UrlManager

/**
 * The backend's address endpoints, bound in the container; no screen calls them yet.
 */
class AddressApi(
    private val client: HttpClient,
    private val urlManager: UrlManager
)
