package com.bravirex.sdk_components.socket

/**
 * Forwards each call to the socket unchanged and keeps no state of its own.
 */
class SocketWrapper(private val socket: Socket) {
    fun connect() { socket.K() }
    fun isConnected() = socket.y()
    fun disconnect() { socket.x() }
    fun emit(event:String, vararg args:Any) { socket.a(event, *args) }
    fun close() { socket.b() }
    fun on(event:String, fn: f_2.a_2) { socket.e(event, fn) }
}
