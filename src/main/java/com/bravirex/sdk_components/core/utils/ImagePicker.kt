/*
 * Helpers for fragments that act as pick or camera hosts. They launch the host's registered
 * launchers, and copy a picked content URI's bytes into the SDK data directory so later code works
 * with a plain file.
 */
package com.bravirex.sdk_components.core.utils

import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.fragment.app.Fragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.ItemPickResultHost
import media.TakePhotoHost
import media.getFileUri

suspend fun <T> T.copyContentToCache(uri: Uri): File? where T : Fragment, T : ItemPickResultHost {
    // Runs on the IO dispatcher and returns null on any failure, including a detached fragment in
    // requireContext, and also when the URI's stream cannot be opened.
    return withContext(Dispatchers.IO) {
        try {
            val context = requireContext()
            // Open a stream from the URI
            context.contentResolver.openInputStream(uri)?.use { stream ->

                val mimeType = context.contentResolver.getType(uri)
                val fileExt = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
                // Create a file to hold the image
                val dataDirPath = AppFileManager.getOrCreateDataDir(context).path
                val file = File(dataDirPath + "/" + System.currentTimeMillis() + "_temp_image." + fileExt)

                file.writeBytes(stream.readBytes())
                file
            }
        } catch (ex: Exception) {
            null
        }
    }
}


fun <T> T.pickImage() where T : Fragment, T : ItemPickResultHost {
    itemPickResultLauncher.launch("image/*")
}

fun <T> T.pickPhoto() where T : Fragment, T : TakePhotoHost {
    // Nothing launches when the fragment has no context.
    this.context?.let { context ->
        latestTmpUri = getFileUri(context)
        takePhotoResultLauncher.launch(latestTmpUri)
    }
}
