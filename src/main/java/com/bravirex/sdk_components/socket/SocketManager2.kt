package com.bravirex.sdk_components.socket

import java.net.URI

/**
 * Each call wraps whatever the superclass returns for the namespace, which may be null.
 */
class SocketManager2(uri:URI, opts: Manager.k_2) : Manager(uri, opts) {
    fun openSocket(namespace:String?):SocketWrapper{
        val socket = super.Y(namespace)
        return SocketWrapper(socket)
    }

    class Options : Manager.k_2()
}
