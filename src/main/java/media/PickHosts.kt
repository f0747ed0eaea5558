package media

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.FileProvider
import com.bravirex.sdk_components.core.utils.AppFileManager
import java.io.File
import media.FileUtils.getFileProviderAuthority

/** A screen that picks a file from the device by MIME type. */
interface ItemPickResultHost {
    val itemPickResultLauncher: ActivityResultLauncher<String>
}

typealias ItemPickHost = ItemPickResultHost

/** A screen that has the system camera take a photo into a Uri it hands over. */
interface TakePhotoHost {
    var latestTmpUri: Uri?
    val takePhotoResultLauncher: ActivityResultLauncher<Uri>
}

/** A new file in the data directory, shared through the SDK's FileProvider for the camera to write. */
fun getFileUri(context: Context): Uri {
    val file = File(AppFileManager.getOrCreateDataDir(context), "${System.currentTimeMillis()}_temp_photo.jpg")
    return FileProvider.getUriForFile(context, context.getFileProviderAuthority(), file)
}
