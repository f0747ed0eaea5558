/*
 * Reports whether the Bluetooth adapter is switched on, fetching the system service lazily on
 * first call.
 */
package com.bravirex.sdk_components.core.utils.device_info

import android.app.Application
import android.bluetooth.BluetoothManager
import androidx.core.content.ContextCompat

class BlueToothInfo(private val application: Application) {
    private val bluetoothManager: BluetoothManager? by lazy {
        ContextCompat.getSystemService(application, BluetoothManager::class.java)
    }

    fun isBluetoothEnabled(): Boolean {
        // A missing service or adapter gives false.
        return bluetoothManager?.adapter?.isEnabled == true
    }
}
