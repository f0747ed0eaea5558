package dh

import android.content.Context
import coil.Coil
import coil.request.ImageRequest

/**
 * Loads images ahead of the screens that show them, into the shared image loader's memory and
 * disk caches.
 */
class DrawablePrefetchUtil(private val context: Context) {

    /**
     * Returns once the image is cached or its load failed; a failure is not reported, the screen
     * loads the image again itself.
     */
    suspend fun fetchWebImage(url: String) {
        Coil.imageLoader(context).execute(ImageRequest.Builder(context).data(url).build())
    }
}
