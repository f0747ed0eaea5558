package standin

import com.bravirex.sdk_components.common.managers.request_manager.ApiRequestManager
import com.bravirex.sdk_components.common.models.clean.prefetch.PrefetchedData
import com.bravirex.sdk_components.common.models.clean.prefetch.TokenData
import appinfo.AppCommonInfo
import app.verification.WebVerificationMapper
import app.verification.models.FlowEvent
import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.managers.reusage.ReUsageManager
import com.bravirex.sdk_components.common.managers.socket.SocketManager
import com.bravirex.sdk_components.crash_reporter.reporter.CrashReporter
import io.ktor.client.HttpClient
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import merlin.MerlinManager
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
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

    /** A holder as the prefetch leaves it for a new verification of flowId by client. */
    fun verification(flowId: String, client: String = CLIENT): PrefetchDataHolder {
        val basic = Base64.getEncoder().encodeToString("$client:".toByteArray())
        val token = call(
            "/oauth/token", "grant_type=application_key&application_key=$client&flow_id=$flowId",
            "application/x-www-form-urlencoded", "Basic $basic"
        ).getString("access_token")
        val verificationId = call("/verifications", "{\"flowId\":\"$flowId\"}", "application/json", "Bearer $token")
            .getString("verificationId")
        return PrefetchDataHolder().apply {
            prefetchedData = PrefetchedData(null, client, token, verificationId, "", null, null, TokenData(null, null, emptyList()))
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

    /** What a socket takes from Koin: the holder's URL manager, a crash reporter that drops what it gets. */
    fun socketModule(holder: PrefetchDataHolder) = module {
        single { UrlManager(holder) }
        single<CrashReporter> { NoCrashReporter }
    }

    /**
     * The SDK's network manager on a socket joined to the verification's room; the Koin context
     * gives the socket its URL manager and a crash reporter that drops what it gets.
     */
    private var socket: SocketManager? = null

    fun network(holder: PrefetchDataHolder, join: Boolean = true): NetManager {
        // One socket at a time: the one of the previous test leaves
        socket?.disconnect()
        stopKoin()
        startKoin {
            modules(socketModule(holder))
        }
        val socket = SocketManager(
            holder, MerlinManager(), WebVerificationMapper(ApiRequestManager(holder, UrlManager(holder), AppCommonInfo())),
            ReUsageManager(holder), Json { ignoreUnknownKeys = true; isLenient = true }
        )
        this.socket = socket
        if (!join) return NetManager(socket)
        socket.connect()
        // As the prefetch screen does once the room is joined
        val joined = runBlocking { withTimeout(40_000) { socket.state.first { it is FlowEvent.RoomJoinedEvent } } }
        holder.verificationFlow = (joined as FlowEvent.RoomJoinedEvent).verificationFlow
        return NetManager(socket)
    }
}

/** A crash reporter that drops what it gets. */
object NoCrashReporter : CrashReporter {
    override fun registerUncaughtExceptionHandler() = Unit
    override fun unregisterUncaughtExceptionHandler() = Unit
    override fun report(thread: Thread, throwable: Throwable) = Unit
}
