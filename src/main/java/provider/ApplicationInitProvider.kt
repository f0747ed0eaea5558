/*
 * Uses the ContentProvider lifecycle as a startup hook. Android creates registered providers
 * before Application.onCreate, so onCreate here passes the Application to a subclass's setup.
 * Every data operation is stubbed to return null or zero.
 */
package provider

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri

abstract class ApplicationInitProvider : ContentProvider() {
    abstract fun setup(application: Application)
    override fun onCreate(): Boolean {
        // Casts the provider's context to Application, which throws ClassCastException if it is
        // anything else; returning true reports a successful load.
        setup(context as Application)
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Nothing? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun getType(uri: Uri): String? = null
}
