package analytics

import com.bravirex.sdk_components.common.managers.socket.SocketManager
import kotlinx.serialization.json.JsonObject
import org.json.JSONObject

/**
 * Connects AnalyticsTracker to the stats socket: from start on, every tracked event goes out
 * through SocketManager.sendAnalyticsEvent under its name, with its data as the payload (a data
 * that is not an object goes under "data").
 */
class AnalyticsRegistry(private val socketManager: SocketManager) {

    fun start() {
        AnalyticsTracker.register { name, data ->
            val payload = if (data is JsonObject) JSONObject(data.toString())
            else JSONObject().put("data", JSONObject("{\"data\":$data}").get("data"))
            socketManager.sendAnalyticsEvent(name, payload)
        }
    }
}
