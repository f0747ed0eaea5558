/*
 * Keeps per-install settings in a private SharedPreferences file: a random UUID created on first
 * request and reused afterwards, and a language code with a fallback.
 */
package app.settings

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.bravirex.sdk_components.common.models.clean.Language
import java.util.Locale
import java.util.UUID

internal class AppSettings(application: Application) {

    private val preferences: SharedPreferences =
        application.getSharedPreferences(MATI, Context.MODE_PRIVATE)

    /**
     * Returns the default locale's language when some Language id equals it, otherwise the English
     * id.
     */
    private fun getDeviceLanguage() : String {
        val deviceLanguage = Locale.getDefault().language
        val supportedLanguages = Language.values().map { it.id }
        return if (supportedLanguages.contains(deviceLanguage)) deviceLanguage else Language.ENGLISH.id
    }

    /**
     * The first call stores a new UUID with apply, which writes asynchronously; later calls read
     * it back, falling back to UNINITIALIZED if the stored value is null.
     */
    fun getOrCreateUuid(): String {
        return if (preferences.contains(UUID_KEY)) {
            preferences.getString(UUID_KEY, UNINITIALIZED) ?: UNINITIALIZED
        } else {
            UUID.randomUUID().toString().also {
                preferences.edit().putString(UUID_KEY, it).apply()
            }
        }
    }

    var language: String
        get() {
            return preferences.getString(LANGUAGE, getDeviceLanguage()) ?: getDeviceLanguage()
        }
        set(value) = preferences.edit {
            putString(LANGUAGE, value)
        }

    companion object {
        private const val MATI = "mati"
        private const val UUID_KEY = "UUID_KEY"
        private const val UNINITIALIZED = "UNINITIALIZED"
        private const val LANGUAGE = "language"
    }
}
