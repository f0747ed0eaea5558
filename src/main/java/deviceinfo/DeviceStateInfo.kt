package deviceinfo

import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.BatteryManager
import android.os.PowerManager
import android.provider.Settings
import androidx.core.content.ContextCompat

/**
 * What the device is doing now: battery, power saving, media volume and screen brightness. Each
 * value is null when its service or setting can't be read.
 */
class DeviceStateInfo(private val application: Application) {
    private val batteryManager: BatteryManager? by lazy {
        ContextCompat.getSystemService(application, BatteryManager::class.java)
    }
    private val powerManager: PowerManager? by lazy {
        ContextCompat.getSystemService(application, PowerManager::class.java)
    }
    private val audioManager: AudioManager? by lazy {
        ContextCompat.getSystemService(application, AudioManager::class.java)
    }

    /**
     * Percent of a full charge, e.g. "80".
     */
    fun getBatteryLevel(): String? =
        batteryManager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)?.toString()

    fun getBatteryState(): String? {
        // The sticky broadcast holds the last status; registering without a receiver only reads it.
        val batteryStatus = application.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        return when (batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1)) {
            BatteryManager.BATTERY_STATUS_CHARGING -> "charging"
            BatteryManager.BATTERY_STATUS_DISCHARGING, BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "unplugged"
            BatteryManager.BATTERY_STATUS_FULL -> "full"
            null -> null
            else -> "unknown"
        }
    }

    fun isLowPowerModeEnabled(): Boolean? = powerManager?.isPowerSaveMode

    /**
     * Media volume as a share of its maximum, e.g. "0.5".
     */
    fun getAudioVolume(): String? = audioManager?.let {
        val max = it.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        if (max == 0) null else (it.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / max).toString()
    }

    /**
     * Screen brightness from 0 to 255.
     */
    fun getScreenBrightness(): String? = try {
        Settings.System.getInt(application.contentResolver, Settings.System.SCREEN_BRIGHTNESS).toString()
    } catch (thr: Throwable) {
        null
    }
}
