/*
 * Reports basic device facts from Build, Runtime, the system clocks and the ActivityManager. The
 * ActivityManager is looked up once, lazily, and may be null, in which case the memory figure is
 * null.
 */
package com.bravirex.sdk_components.core.utils.device_info

import android.app.ActivityManager
import android.app.Application
import android.os.Build
import android.os.SystemClock
import androidx.core.content.ContextCompat

class SystemInfo(private val application: Application) {
    private val activityManager: ActivityManager? by lazy {
        ContextCompat.getSystemService(application, ActivityManager::class.java)
    }

    fun getSystemName(): String = "Android"

    fun getSystemVersion(): String = Build.VERSION.RELEASE

    /**
     * The moment the device booted, in seconds since the epoch.
     */
    fun getBootTime(): Int = ((System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000).toInt()

    /**
     * This is the number of processors the runtime can use right now, so 8 cores give "8".
     */
    fun getNumberOfProcessors(): String = Runtime.getRuntime().availableProcessors().toString()

    /**
     * Total memory in bytes, or null without an activity service.
     */
    fun getPhysicalMemory(): String? {
        val memoryInfo = ActivityManager.MemoryInfo()
        return activityManager?.run {
            // This call fills memoryInfo in place, so totalMem is read only after it.
            getMemoryInfo(memoryInfo)
            memoryInfo.totalMem.toString()
        }
    }
}
