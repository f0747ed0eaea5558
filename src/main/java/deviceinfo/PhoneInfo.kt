package deviceinfo

import android.annotation.SuppressLint
import android.app.Application
import android.os.Build
import android.provider.Settings

/**
 * The device and the host app: model, maker, the device's id, screen size and app version.
 */
class PhoneInfo(private val application: Application) {

    fun getModel(): String = Build.MODEL

    fun getManufacturer(): String = Build.MANUFACTURER

    fun getBrand(): String = Build.BRAND

    /**
     * ANDROID_ID: one value per app signing key, user and device.
     */
    @SuppressLint("HardwareIds")
    fun getDeviceId(): String? =
        Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID)

    fun getScreenWidth(): String = application.resources.displayMetrics.widthPixels.toString()

    fun getScreenHeight(): String = application.resources.displayMetrics.heightPixels.toString()

    fun getAppVersion(): String? = try {
        application.packageManager.getPackageInfo(application.packageName, 0).versionName
    } catch (thr: Throwable) {
        null
    }
}
