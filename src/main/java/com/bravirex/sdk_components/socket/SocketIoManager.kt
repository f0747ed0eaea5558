/*
 * Extends the Socket.IO client Manager so that opening a namespace yields a SocketWrapper rather
 * than a raw Socket.
 */
package com.bravirex.sdk_components.socket

import io.socket.client.Manager
import java.net.URI

class SocketIoManager(uri:URI, opts: Manager.Options) : Manager(uri, opts) {
    fun openSocket(namespace:String?):SocketWrapper{
        return SocketWrapper(super.socket(namespace))
    }

    class Options : Manager.Options()
}
