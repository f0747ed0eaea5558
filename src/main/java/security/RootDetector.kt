package security

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.io.File

/**
 * Tells whether the device is rooted: a build signed with test keys, an `su` binary in one of the
 * usual places, or an installed root manager app.
 */
class RootDetector(private val context: Context) {

    fun isRooted(): Boolean =
        hasTestKeys() || SU_PATHS.any { File(it).exists() } || ROOT_APPS.any { isInstalled(it) }

    private fun hasTestKeys(): Boolean = Build.TAGS?.contains("test-keys") == true

    private fun isInstalled(packageName: String): Boolean =
        try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    private companion object {
        val SU_PATHS = listOf(
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/su/bin/su"
        )
        val ROOT_APPS = listOf(
            "com.topjohnwu.magisk",
            "eu.chainfire.supersu",
            "com.noshufou.android.su",
            "com.koushikdutta.superuser"
        )
    }
}
