/*
 * Checks that decodeIdToken reads the claims from the middle segment of a JWT encoded as unpadded
 * base64url.
 */
package mapping

import android.util.Base64
import com.bravirex.sdk_components.feature_data.prefetch.data.remote.model.response.NewAuthorizationTokenResponse
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IdTokenDecoderTest {

    @Test
    fun readsTheClaimsOfAnUnpaddedUrlSafePayload() {
        // '?' and '>' encode to '_' and '-' in base64url, and the length leaves the padding off.
        val payload = """{"iss":"https://localhost","accessToken":"user-1?>","refreshToken":"device-1","scopes":["openid","verification_flow"]}"""
        // URL_SAFE uses '-' and '_', NO_PADDING drops '=', and NO_WRAP keeps the segment on one
        // line, as in a JWT.
        val segment = Base64.encodeToString(payload.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val header = Base64.encodeToString("""{"alg":"none","typ":"JWT"}""".toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        // The token is header.payload. with an empty signature, matching the header's alg of none.
        val tokenResponse = NewAuthorizationTokenResponse("opaque", "$header.$segment.")

        // ignoreUnknownKeys lets the iss claim, which the token model may not hold, be skipped.
        val idToken = tokenResponse.decodeIdToken(Json { ignoreUnknownKeys = true; isLenient = true })

        assertEquals("user-1?>", idToken.accessToken)
        assertEquals("device-1", idToken.refreshToken)
        assertEquals(listOf("openid", "verification_flow"), idToken.scopes)
    }
}
