/*
 * Tells whether the currently active network uses cellular or Wi-Fi transport, through one shared
 * check on the lazily fetched connectivity service.
 */
package com.bravirex.sdk_components.core.utils.device_info

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.content.ContextCompat

class NetworkInfo(application: Application) {
    private val connectivityManager: ConnectivityManager? by lazy {
        ContextCompat.getSystemService(application, ConnectivityManager::class.java)
    }

    private fun hasTransport(transport: Int): Boolean {
        val connectivityManager = connectivityManager ?: return false
        // With no active network the capabilities are null and the check answers false, as it does
        // when the service is missing.
        val activeNetwork = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        return activeNetwork?.hasTransport(transport) ?: false
    }

    fun isCellularConnected() = hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)

    fun isWifiConnected() = hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
}
