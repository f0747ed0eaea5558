package com.bravirex.sdk_components.socket

import io.socket.client.Manager
import java.net.URI

/**
 * Each call wraps whatever the superclass returns for the namespace, which may be null.
 */
class SocketManager2(uri:URI, opts: Manager.Options) : Manager(uri, opts) {
    fun openSocket(namespace:String?):SocketWrapper{
        val socket = super.socket(namespace)
        return SocketWrapper(socket)
    }

    class Options : Manager.Options()
}
