/*
 * Keeps the SDK's working files in a metaMapData folder under the app's private files directory.
 * Bitmaps are written there as PNG on the caller's thread. Deleting the folder or a single path
 * runs later on a shared IO coroutine scope.
 */
package com.bravirex.sdk_components.core.utils

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AppFileManager {
    private val scope = CoroutineScope(Dispatchers.IO)

    fun saveBitmap(bitmap: Bitmap, fileName: String, context: Context): File? {
        try {
            val path = getOrCreateDataDir(context).path
            val file = File("$path/$fileName")

            file.outputStream().use {
                // PNG is lossless, so the quality value 0 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, it)
            }

            return file

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    fun cleanDataDir(context: Context) {
        scope.launch {
            File("${context.filesDir.path}/metaMapData").takeIf(File::exists)?.deleteRecursively()
        }
    }

    fun getOrCreateDataDir(context: Context): File {
        return File("${context.filesDir.path}/metaMapData")
            .also { it.mkdir() }
    }

    fun cleanPath(path: String) {
        scope.launch { File(path).takeIf(File::exists)?.delete() }
    }
}
