package standin

import app.verification.WebVerificationMapper
import app.verification.models.FlowEvent
import appinfo.AppCommonInfo
import com.bravirex.sdk_components.common.api.MediaUploadApi
import com.bravirex.sdk_components.common.managers.network.NetManager
import com.bravirex.sdk_components.common.managers.request_manager.ApiRequestManager
import com.bravirex.sdk_components.common.managers.reusage.ReUsageManager
import com.bravirex.sdk_components.common.managers.socket.SocketManager
import di.KoinHolder
import dispatchers.DispatcherProvider
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import merlin.MerlinManager
import org.koin.dsl.koinApplication
import prefetch.PrefetchDataHolder
import urlmanager.UrlManager

/**
 * A verification joined over the stand-in's socket, as the prefetch leaves it: the holder knows
 * the flow, and NetManager waits for the inputs' results. close() disconnects.
 */
class StandInSession private constructor(val holder: PrefetchDataHolder, private val socket: SocketManager) {
    val netManager = NetManager(socket)
    val mediaUploadApi = MediaUploadApi(StandIn.client(holder), UrlManager(holder))
    val dispatchers = object : DispatcherProvider {
        override val main = Dispatchers.Unconfined
        override val io = Dispatchers.IO
    }

    fun close() {
        socket.disconnect()
        KoinHolder.INSTANCE.clearApplication()
    }

    companion object {
        suspend fun CoroutineScope.join(flowId: String): StandInSession {
            val holder = StandIn.verification(flowId)
            KoinHolder.INSTANCE.setApplication(koinApplication {
                modules(StandIn.socketModule(holder))
            })
            val requestManager = ApiRequestManager(holder, UrlManager(holder), AppCommonInfo())
            val socket = SocketManager(
                holder, MerlinManager(), WebVerificationMapper(requestManager), ReUsageManager(holder),
                Json { ignoreUnknownKeys = true; isLenient = true },
            )
            val joined = CompletableDeferred<FlowEvent.RoomJoinedEvent>()
            val joinWatch = launch(Dispatchers.Unconfined) {
                socket.state.collect { if (it is FlowEvent.RoomJoinedEvent) joined.complete(it) }
            }
            socket.connect()
            holder.verificationFlow = withTimeout(20_000) { joined.await() }.verificationFlow
            joinWatch.cancel()
            return StandInSession(holder, socket)
        }
    }
}
