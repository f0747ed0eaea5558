package nfc

import io.ktor.client.HttpClient
import urlmanager.UrlManager

/**
 * The backend's nfc endpoints, bound in the container; no screen calls them yet.
 */
class NfcApi(
    private val client: HttpClient,
    private val urlManager: UrlManager
)
