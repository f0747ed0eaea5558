/*
 * Holds two socket.io connections built from prefetched data: one namespace drives the
 * verification flow and the other carries analytics events. connect() registers the flow handlers
 * once and opens both sockets. The flow socket's connect event triggers a joinRoom emit, and the
 * join reply is decoded and merged into the step list published on state. Later flow events update
 * state and the inputs, result, error and country holders, while analytics events wait in a queue
 * until the stats socket is connected.
 */
package com.bravirex.sdk_components.common.managers.socket

import analytics.AnalyticsTracker
import com.bravirex.sdk_components.common.managers.reusage.ReUsageManager
import com.bravirex.sdk_components.common.models.api.response.error.VerificationErrorResponse
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.prefetch.PrefetchedData
import com.bravirex.sdk_components.common.models.socket.response.countries.CountryResponse
import com.bravirex.sdk_components.common.models.socket.response.join_room.JoinRoomResponse
import com.bravirex.sdk_components.common.models.socket.response.join_room.VerificationResultResponse
import com.bravirex.sdk_components.common.models.socket.response.reusage.ReusageDataResponse
import com.bravirex.sdk_components.crash_reporter.reporter.CrashReporter
import org.koin.core.component.inject
import com.bravirex.sdk_components.socket.SocketIoManager
import com.bravirex.sdk_components.socket.SocketWrapper
import di.KoinComponent
import errors.ErrorCategory
import errors.ErrorEvent
import json.JsonCodec
import json.asJsonObject
import json.parse
import kotlin.reflect.typeOf
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.SerializationException
import logging.Logger
import app.mapping.toCountries
import app.mapping.toInputs
import app.mapping.toPrsProducts
import app.mapping.toReusageData
import app.mapping.toSdkConfig
import app.mapping.toVerificationFlow
import app.mapping.toVerificationResult
import app.mapping.toWebContainerConfigs
import merlin.MerlinManager
import org.json.JSONObject
import prefetch.PrefetchDataHolder
import queue.EventQueue
import queue.FlowResult
import serializers.serializer
import urlmanager.UrlManager
import app.verification.models.FlowEvent
import app.verification.WebVerificationMapper
import java.net.URI

class SocketManager(
    private val prefetchDataHolder: PrefetchDataHolder,
    private val merlinManager: MerlinManager,
    private val prsManager: WebVerificationMapper,
    private val reUsageManager: ReUsageManager,
    private val jsonBuilder: JsonCodec,
) : KoinComponent {

    /**
     * Read lazily on first use, so the prefetch holder must already hold its data by the time any
     * socket is built or a room is joined.
     */
    private val prefetchedData: PrefetchedData by lazy { prefetchDataHolder.prefetchedData }
    /**
     * Sent as the token query parameter on both sockets.
     */
    private val accessToken: String by lazy { prefetchedData.authToken }
    /**
     * Used as the room name in the joinRoom emit.
     */
    private val verificationId: String by lazy { prefetchedData.verificationId }
    /**
     * UrlManager throws IllegalArgumentException for a null or unhandled environment the first
     * time a socket is built.
     */
    private val socketUrl: String by lazy { urlManager.getUrls().socketUrl }

    /**
     * No-op until setOnJsonParseError replaces it; called only when decoding the
     * joinRoom.completed payload throws SerializationException.
     */
    private var jsonParseExceptionBody: () -> Unit = {}

    /**
     * Starts at FlowEvent.Initial; each flow handler overwrites it with the latest event, so
     * collectors see only the most recent one.
     */
    private val stateFlow = MutableStateFlow<FlowEvent>(FlowEvent.Initial)

    /**
     * Holds analytics events in order until the stats socket can send them.
     */
    private val eventQueue = EventQueue<JSONObject>()

    private val crashReporter: CrashReporter by inject()
    private val urlManager: UrlManager by inject()

    /**
     * Built on first access, which also resolves socketUrl and the token; the options match
     * eventSocket's and only the namespace differs.
     */
    private val flowSocket: SocketWrapper by lazy {
        SocketIoManager(
            URI(socketUrl),
            SocketIoManager.Options().apply {
                path = "/ws/socket.io"
                reconnection = true
                query = "token=$accessToken"
                policyPort = 843
                transports = arrayOf("websocket")
                upgrade = true
            })
            .openSocket("/verification-flow")
    }

    /**
     * Separate socket on the /sdk-stats namespace, used only for analytics emits and the connect
     * handler that flushes the queue.
     */
    private val eventSocket: SocketWrapper by lazy {
        SocketIoManager(
            URI(socketUrl),
            SocketIoManager.Options().apply {
                path = "/ws/socket.io"
                reconnection = true
                query = "token=$accessToken"
                policyPort = 843
                transports = arrayOf("websocket")
                upgrade = true
            })
            .openSocket("/sdk-stats")
    }

    /**
     * The one extra buffer slot with DROP_OLDEST means tryEmit never fails; if collectors fall
     * behind, only the newest error is kept.
     */
    private val errorFlow = MutableSharedFlow<VerificationErrorResponse?>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    /**
     * Null until the first successful joinRoom.completed fills it with the inputs left after
     * removing those whose ids are product codes.
     */
    private val inputsFlow = MutableStateFlow<List<Input>?>(null)
    private val resultFlow = MutableStateFlow<FlowResult?>(null)

    val state: StateFlow<FlowEvent> = stateFlow
    val resultFlowPublic: StateFlow<FlowResult?>
        get() = resultFlow
    /**
     * Exposed as mutable, so outside code can also write the inputs.
     */
    val inputsFlowPublic: MutableStateFlow<List<Input>?>
        get() = inputsFlow

    val failureFlow: MutableSharedFlow<VerificationErrorResponse?>
        get() = errorFlow


    /**
     * Replaced on every addFailureListener call; the socket handlers look it up when they fire, so
     * they always run the newest body.
     */
    private var failureBody: () -> Unit = {}
    /**
     * Ensures the four failure events get one handler each, however many times addFailureListener
     * is called.
     */
    private var failureListenerAdded = false
    /**
     * Set by the first connect() so later reconnects do not register duplicate handlers.
     */
    private var handlersRegistered = false

    /**
     * Each listed event runs the latest body first and then tears down both sockets. This touches flowSocket,
     * so it builds it if it does not exist yet.
     */
    fun addFailureListener(body: () -> Unit) {
        failureBody = body
        if (failureListenerAdded) return
        failureListenerAdded = true
        listOf(
            "error",
            "connect_timeout",
            // socket.io-client 2.x reports a refused or failed connection as connect_error.
            "connect_error",
            "joinRoom.failed",
        ).forEach { eventName ->
            flowSocket.on(eventName) {
                failureBody()
                disconnect()
            }
        }
    }

    /**
     * Replaces the body run when the joinRoom.completed payload cannot be decoded; only the latest
     * body is kept.
     */
    fun setOnJsonParseError(body: () -> Unit) {
        this.jsonParseExceptionBody = body
    }

    /**
     * Handlers are registered once, before the first connect, so the "connect" handler that joins
     * the room is in place when the event fires.
     */
    fun connect() {
        // The guard prevents each handler from being added again on repeated calls, which would
        // run it twice per event.
        if (!handlersRegistered) {
        handlersRegistered = true
        flowSocket.on("joinRoom.completed", this::onJoinRoomCompleted)
        flowSocket.on("verification.input.processed", this::onVerificationInputProcessed)
        flowSocket.on("connect", this::onSocketConnectJoinRoom)
        flowSocket.on("countries.list", this::onCountriesList)
        flowSocket.on("verification.reusage.profile", this::onReusageProfile)
        eventSocket.on("connect", this::onConnected)
        }
        // The stats socket is opened first. Its connect handler flushes analytics events queued
        // before the connection existed.
        eventSocket.connect()
        flowSocket.connect()
    }

    /**
     * True only when both sockets report connected; either socket being down makes it false.
     */
    val isConnected: Boolean
        get() = flowSocket.isConnected && eventSocket.isConnected

    fun disconnect() {
        // Does nothing until the prefetch holder is ready, so the lazy sockets are not built just
        // to be closed.
        if (!prefetchDataHolder.isReady) return
        flowSocket.disconnect()
        flowSocket.close()
        eventSocket.disconnect()
        eventSocket.close()
    }

    /**
     * Queues the event first and sends it at once only if the stats socket is up; otherwise it
     * waits for onConnected.
     */
    fun sendAnalyticsEvent(event: String, analyticsData: JSONObject) {
        eventQueue.enqueue(event, analyticsData)
        flushEventQueue()
    }

    // Sends queued events while the stats socket stays connected
    private fun flushEventQueue() {
        // Stops as soon as the socket drops, leaving the rest queued in order for the next
        // connect.
        while (!eventQueue.isEmpty() && eventSocket.isConnected) {
            val queuedEvent = eventQueue.peek()
            emitToEventSocket(queuedEvent.eventName, queuedEvent.payload)
            // The head is removed only after emit returns, so if emit throws, the event stays
            // first in the queue.
            eventQueue.removeFirst()
        }
    }

    private fun emitToEventSocket(event: String, jsonObject: JSONObject) {
        // Pretty-prints the payload only when the prefetched config turns on debug logging.
        if (prefetchDataHolder.config?.isDebugLogging == true) {
            Logger.debug("SocketManager $event ${jsonObject.toString(2)}")
        }
        eventSocket.emit(event, jsonObject)
    }

    private fun onConnected(args: Array<Any>) {
        flushEventQueue()
    }

    @Suppress("UNCHECKED_CAST")
    private fun onJoinRoomCompleted(args: Array<Any>) {
        // An event with no arguments is ignored; the first argument is expected to be a JSONObject
        // whose data field holds the room payload.
        val response = (args.firstOrNull() ?: return) as JSONObject
        Logger.debug("SocketManager joinRoom.completed ${response.toString(2)}")
        val joinRoomData = response.optJSONObject(DATA)!!
        try {

            val joinRoomElement = jsonBuilder.parse(joinRoomData.toString())
            val joinRoomResponse = jsonBuilder.decodeFromJsonElement(
                serializer(jsonBuilder.serializersModule, typeOf<JoinRoomResponse>()),
                joinRoomElement,
            ) as JoinRoomResponse
            // Mapped with extension mappers; inputs, sdkConfig and products may be absent, while
            // webContainerConfigs and verificationFlow are mapped unconditionally.
            val inputs = joinRoomResponse.inputs?.toInputs(jsonBuilder)
            val sdkConfig = joinRoomResponse.sdkConfig?.toSdkConfig()
            val prsProducts = joinRoomResponse.products?.toPrsProducts()
            val webContainerConfigs = joinRoomResponse.webContainerConfigs.toWebContainerConfigs()
            val verificationFlow = joinRoomResponse.verificationFlow.toVerificationFlow(jsonBuilder)
            var mutableInputs = inputs?.toMutableList() ?: mutableListOf()

            // For example, if the products give codes {"A"} and the flow steps are [A, B], step A
            // is removed, leaving [B], and the built product steps are added after it, giving [B,
            // A'].
            val prsSteps = prsManager.buildVerificationSteps(prsProducts, mutableInputs)
            // These codes identify which flow steps and inputs are replaced by product-built
            // steps.
            val prsCodes = prsManager.extractCodes(prsProducts)

            // Step 1: Remove existing steps from the verificationFlow that match the codes in prsCodes
            val updatedSteps = verificationFlow.steps.toMutableList().apply {
                removeAll { prsCodes.contains(it.id) }
            }

            // Step 2: Add the new 'prsSteps' to the updated steps list
            updatedSteps.addAll(prsSteps)

            // Step 3: Remove elements from 'mutableInputs' whose 'id' is also in 'prsCodes'
            mutableInputs.removeAll { prsCodes.contains(it.id) }

            // Step 4: Merge the updated steps with the remaining inputs and the web container configs
            val mergedSteps = merlinManager.mergeSteps(updatedSteps, mutableInputs, webContainerConfigs).toMutableList()

            // Step 5: Reorder the steps using 'reUsageManager'
            val reorderedSteps = reUsageManager.reorderSteps(mergedSteps)

            // Step 6: Create the final updated verification flow with the reordered steps
            val updatedVerificationFlow = verificationFlow.copy(steps = reorderedSteps)

            // The state event carries the filtered inputs, so they match the steps built from the
            // products.
            stateFlow.value = FlowEvent.RoomJoinedEvent(
                inputs = mutableInputs,
                verificationFlow = updatedVerificationFlow,
                webContainerConfig = webContainerConfigs,
                sdkConfig = sdkConfig,
            )
            inputsFlow.value = mutableInputs

        } catch (e: SerializationException) {
            // Only serialization failures are handled here: the error is tracked, sent to the
            // crash reporter, and the body from setOnJsonParseError is run.
            AnalyticsTracker.track(ErrorEvent(ErrorCategory(), "SerializationException caught on Socket.JoinRoomCompleted"))
            crashReporter.report(Thread.currentThread(), e)
            jsonParseExceptionBody()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun onVerificationInputProcessed(args: Array<Any?>) {
        val jsonData = args.firstOrNull() ?: return
        Logger.debug("SocketManager verification.input.processed}  ${(jsonData as JSONObject).toString(2)}")
        // The same parsed payload is decoded twice: once as the verification result and again,
        // further down, as a nullable error response for errorFlow.
        val parsedJson = jsonBuilder.parse(jsonData.toString())
        val result = (jsonBuilder.decodeFromJsonElement(
            serializer(jsonBuilder.serializersModule, typeOf<VerificationResultResponse>()),
            parsedJson,
        ) as VerificationResultResponse).toVerificationResult(jsonBuilder)
        // The identity id decides whether the reuse manager takes over this result.
        val userResponseKey = result.identityId

        if (reUsageManager.shouldUseReusage(userResponseKey)) {
            // In the reuse path, the state update and error emit are passed as a block to
            // runWithReusage instead of running directly here.
            reUsageManager.runWithReusage(userResponseKey) {
                stateFlow.value = FlowEvent.VerificationResultEvent(result)
                errorFlow.tryEmit(
                    jsonBuilder.decodeFromJsonElement(
                        serializer(jsonBuilder.serializersModule, typeOf<VerificationErrorResponse?>()),
                        asJsonObject(parsedJson),
                    ) as VerificationErrorResponse?
                )
            }
        } else {
            // Direct path: the result goes to state first, then the decoded error goes to
            // failureFlow.
            stateFlow.value = FlowEvent.VerificationResultEvent(result)
            errorFlow.tryEmit(
                jsonBuilder.decodeFromJsonElement(
                    serializer(jsonBuilder.serializersModule, typeOf<VerificationErrorResponse?>()),
                    asJsonObject(parsedJson),
                ) as VerificationErrorResponse?
            )
        }

    }

    /**
     * Runs on every flow socket connect, including reconnects, so the room is joined again each
     * time.
     */
    private fun onSocketConnectJoinRoom(args: Array<Any>) {
        flowSocket.emit("joinRoom", JSONObject().put("room", verificationId))
    }

    @Suppress("UNCHECKED_CAST")
    private fun onCountriesList(args: Array<Any?>) {
        // The data field must be a JSON array of countries; getJSONArray throws if it is missing.
        val jsonData = (args.firstOrNull() ?: return) as JSONObject
        Logger.debug("SocketManager countries.list ${jsonData.toString(2)}")
        val parsedJson = jsonData.getJSONArray(DATA).let {
            jsonBuilder.parse(it.toString())
        }
        val countries = (jsonBuilder.decodeFromJsonElement(
            serializer(jsonBuilder.serializersModule, typeOf<List<CountryResponse>>()),
            parsedJson,
        ) as List<CountryResponse>).toCountries()
        // Held here too: the prefetch screen that collects this event may be gone when it comes.
        prefetchDataHolder.setCountries(countries)
        stateFlow.value = FlowEvent.CountriesLoadedEvent(countries)

    }

    @Suppress("UNCHECKED_CAST")
    private fun onReusageProfile(args: Array<Any?>) {
        val reusageData = args.firstOrNull() ?: return
        val reUsage = prefetchDataHolder.reusageData
        // Once the holder's reuse data is marked found, later profile events are ignored.
        if(reUsage?.found==true) return
        Logger.debug("SocketManager verification.reusage.profile}  ${(reusageData as JSONObject).toString(2)}")
        val parsedJson = jsonBuilder.parse(reusageData.toString())
        val reusageDataContent = (jsonBuilder.decodeFromJsonElement(
            serializer(jsonBuilder.serializersModule, typeOf<ReusageDataResponse>()),
            parsedJson,
        ) as ReusageDataResponse).toReusageData(jsonBuilder)
        // The decoded profile is handed to the reuse manager, which keeps its own copy; this
        // handler does not touch state.
        reUsageManager.applyReusageData(reusageDataContent)
    }

    companion object {
        /**
         * Key of the nested payload in the joinRoom.completed and countries.list messages.
         */
        private const val DATA = "data"
    }
}
