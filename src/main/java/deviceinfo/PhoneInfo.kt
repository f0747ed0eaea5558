package deviceinfo

import android.app.Application
import android.os.Build

/**
 * The device and the host app: model, maker, screen size and app version.
 */
class PhoneInfo(private val application: Application) {

    fun getModel(): String = Build.MODEL

    fun getManufacturer(): String = Build.MANUFACTURER

    fun getScreenWidth(): String = application.resources.displayMetrics.widthPixels.toString()

    fun getScreenHeight(): String = application.resources.displayMetrics.heightPixels.toString()

    fun getAppVersion(): String? = try {
        application.packageManager.getPackageInfo(application.packageName, 0).versionName
    } catch (thr: Throwable) {
        null
    }
}
