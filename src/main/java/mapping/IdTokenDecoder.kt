/*
 * Reads the claims of a JWT-style ID token. The second dot-separated segment is Base64 URL-safe
 * decoded, read as UTF-8 JSON text, and decoded into IdTokenResponse with the given Json instance.
 */
package mapping

import android.util.Base64
import com.bravirex.sdk_components.feature_data.prefetch.data.remote.model.response.IdTokenResponse
import com.bravirex.sdk_components.feature_data.prefetch.data.remote.model.response.NewAuthorizationTokenResponse
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement

fun NewAuthorizationTokenResponse.decodeIdToken(json: Json): IdTokenResponse {
    // A token with fewer than two segments throws IndexOutOfBoundsException, and malformed Base64
    // makes decode throw IllegalArgumentException.
    val decodedBytes = Base64.decode(this.idToken.split(Regex("\\."))[1], Base64.URL_SAFE)
    return json.decodeFromJsonElement<IdTokenResponse>(
        json.parseToJsonElement(decodedBytes.toString(Charsets.UTF_8))
    )
}
