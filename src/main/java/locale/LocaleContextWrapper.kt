package locale

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Holds the language the SDK's screens use and puts it on their contexts. Until a language is
 * applied (the host's fixed language or the user's choice) that is the device's language.
 */
object LocaleContextWrapper {

    @Volatile
    private var language: String? = null

    /** The language code of the current language, such as "en". */
    val locale: String
        get() = currentLanguage()

    fun currentLanguage(): String = language ?: Locale.getDefault().language

    fun applyLanguage(languageId: String) {
        language = languageId
    }

    /**
     * The user's choice on [context]'s screen. The activity's recreation then wraps its new
     * context in this language.
     */
    fun setLanguage(context: Context, languageId: String) {
        updateLocale(context, languageId)
    }

    /** Applies the language and puts it on [context]'s resources at once. */
    @Suppress("DEPRECATION")
    fun updateLocale(context: Context, languageId: String) {
        applyLanguage(languageId)
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(Locale(languageId))
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /** A context whose resources use the current language; [context] itself when none is set. */
    fun wrap(context: Context): Context {
        val languageId = language ?: return context
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale(languageId))
        return context.createConfigurationContext(configuration)
    }
}
