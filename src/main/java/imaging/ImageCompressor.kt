package imaging

import android.content.Context

/**
 * Compresses the SDK's images; bound in the container, nothing calls it yet.
 */
interface ImageCompressor

/**
 * The compressor working in the given context's storage.
 */
class ImageCompressorImpl(private val context: Context) : ImageCompressor
