package storage

import android.content.Context

/**
 * The SDK's local storage on the given context, bound in the container; nothing reads it yet.
 */
internal class LocalStorage(private val context: Context)
