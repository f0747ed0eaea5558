/*
 * A thin delegate over a Socket.IO Socket: each member forwards straight to the wrapped socket and
 * exposes only connecting, emitting, listening and closing.
 */
package com.bravirex.sdk_components.socket

import io.socket.client.Socket
import io.socket.emitter.Emitter

class SocketWrapper(private val socket: Socket) {
    fun connect() { socket.connect() }
    val isConnected get() = socket.connected()
    fun disconnect() { socket.disconnect() }
    fun emit(event:String, vararg args:Any) { socket.emit(event, *args) }
    fun close() { socket.close() }
    fun on(event:String, fn: Emitter.Listener) { socket.on(event, fn) }
}
