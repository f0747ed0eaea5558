package standin

import com.bravirex.sdk_components.common.managers.request_manager.ApiRequestManager
import com.bravirex.sdk_components.common.models.clean.prefetch.PrefetchedData
import com.bravirex.sdk_components.common.models.clean.prefetch.TokenData
import appinfo.AppCommonInfo
import io.ktor.client.HttpClient
import org.json.JSONObject
import prefetch.PrefetchDataHolder
import urlmanager.UrlManager
import java.io.File
import java.net.URL
import java.util.Base64
import javax.net.ssl.HttpsURLConnection

/**
 * Test access to the backend stand-in (stubs/backend, started by stubs/backend/start.sh): a new
 * verification of a flow, the SDK's HTTP client for it, and what the stand-in wrote to its state.
 */
object StandIn {
    private const val CLIENT = "client-demo"
    val state = File(System.getenv("BACKEND_STATE") ?: "stubs/backend/state")

    private fun call(path: String, body: String, type: String, auth: String): JSONObject {
        val connection = URL("https://localhost$path").openConnection() as HttpsURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", type)
        connection.setRequestProperty("Authorization", auth)
        connection.outputStream.use { it.write(body.toByteArray()) }
        return JSONObject(connection.inputStream.bufferedReader().readText())
    }

    /** A holder as the prefetch leaves it for a new verification of flowId. */
    fun verification(flowId: String): PrefetchDataHolder {
        val basic = Base64.getEncoder().encodeToString("$CLIENT:".toByteArray())
        val token = call(
            "/oauth/token", "grant_type=application_key&application_key=$CLIENT&flow_id=$flowId",
            "application/x-www-form-urlencoded", "Basic $basic"
        ).getString("access_token")
        val verificationId = call("/verifications", "{\"flowId\":\"$flowId\"}", "application/json", "Bearer $token")
            .getString("verificationId")
        return PrefetchDataHolder().apply {
            prefetchedData = PrefetchedData(null, CLIENT, token, verificationId, "", null, null, TokenData(null, null, emptyList()))
        }
    }

    fun client(holder: PrefetchDataHolder): HttpClient = ApiRequestManager(holder, UrlManager(holder), AppCommonInfo()).client

    /** The last code the stand-in sent for this verification. */
    fun lastMessage(verificationId: String): JSONObject =
        File(state, "outbox.log").readLines().map(::JSONObject).last { it.getString("verificationId") == verificationId }

    /** The stand-in's record of one input of the verification, e.g. "geolocation-data#0". */
    fun input(verificationId: String, key: String): JSONObject =
        JSONObject(File(state, "db.json").readText()).getJSONObject("verifications").getJSONObject(verificationId)
            .getJSONObject("inputs").getJSONObject(key)
}
