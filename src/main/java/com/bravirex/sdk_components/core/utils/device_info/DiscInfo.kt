/*
 * Reports total, used and free space of the volume holding the app's external files directory as
 * readable strings. Each getter computes bytes from the lazily built StatFs, formats them, and
 * returns null on any failure.
 */
package com.bravirex.sdk_components.core.utils.device_info

import android.app.Application
import android.os.StatFs
import java.text.DecimalFormat
import storage.FileSizeUnits

class DiscInfo(private val application: Application) {
    private val statFs: StatFs by lazy {
        // A null directory or a failing StatFs throws inside the getters' try blocks, so they
        // return null.
        StatFs(application.getExternalFilesDir(null)?.absolutePath)
    }

    fun getTotalSpace(): String? {
        return try {
            formatSize(getTotalBytes())
        } catch (thr: Throwable) {
            return null
        }
    }

    fun getUsedSpace(): String? {
        return try {
            formatSize(getUsedBytes())
        } catch (thr: Throwable) {
            return null
        }
    }

    fun getFreeSpace(): String? {
        return try {
            formatSize(getAvailableBytes())
        } catch (thr: Throwable) {
            return null
        }
    }

    private fun getUsedBytes(): Long {
        // Free blocks withheld from apps count as used.
        return getTotalBytes() - getAvailableBytes()
    }

    private fun formatSize(size: Long): String {
        val kb = FileSizeUnits.units.kb()
        val mb = FileSizeUnits.units.mb()
        val gb = FileSizeUnits.units.gb()
        val tb = FileSizeUnits.units.tb()
        return buildString {
            // The unit is the largest one not above the size, so 1.5 times mb prints "1.5 Mb";
            // negative sizes take the byte branch.
            when (size) {
                in Long.MIN_VALUE..<kb -> append("${size.toDouble().formatDecimal()} byte")
                in kb..<mb -> append("${(size.toDouble() / kb).formatDecimal()} Kb")
                in mb..<gb -> append("${(size.toDouble() / mb).formatDecimal()} Mb")
                in gb..<tb -> append("${(size.toDouble() / gb).formatDecimal()} Gb")
                else -> append("${(size.toDouble() / tb).formatDecimal()} Tb")
            }
        }
    }

    private fun Double.formatDecimal(): String {
        // Keeps at most two decimals and drops trailing zeros, so 2.0 gives "2" and 1.256 gives
        // "1.26".
        val decimal = DecimalFormat("#.##")
        return decimal.format(this)
    }

    private fun getAvailableBytes(): Long {
        return statFs.availableBlocksLong * statFs.blockSizeLong
    }

    private fun getTotalBytes(): Long {
        return statFs.blockCountLong * statFs.blockSizeLong
    }

}
