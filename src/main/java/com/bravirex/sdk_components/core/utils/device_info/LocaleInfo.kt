/*
 * Derives country, language, currency, measurement system and time zone for the device. The
 * country comes from the current mobile network via the lazily fetched telephony service, while
 * language and time zone come from the JVM defaults.
 */
package com.bravirex.sdk_components.core.utils.device_info

import android.app.Application
import android.icu.util.LocaleData
import android.icu.util.ULocale
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import java.util.Currency
import java.util.Locale
import java.util.TimeZone

class LocaleInfo(private val application: Application) {
    private val telephonyManager: TelephonyManager? by lazy {
        ContextCompat.getSystemService(application, TelephonyManager::class.java)
    }

    fun getCountryIso(): String? {
        // Null only when the telephony service is missing; it may be an empty string when no
        // network is registered.
        return telephonyManager?.networkCountryIso
    }

    fun getCurrencySymbol(): String? {
        return try {
            val country = getCountryIso() ?: return null
            // Currency.getInstance throws for country codes it does not know, such as an empty
            // one, and the catch then returns null.
            val currency = Currency.getInstance(Locale(getLanguage(), country))
            return currency.symbol
        } catch (thr: Throwable) {
            return null
        }
    }

    fun getCurrencyCode(): String? {
        return try {
            val country = getCountryIso() ?: return null
            val currency = Currency.getInstance(Locale(getLanguage(), country))
            return currency.currencyCode
        } catch (thr: Throwable) {
            return null
        }
    }

    fun getLanguage(): String {
        return Locale.getDefault().language
    }

    fun isMetricSystem(): Boolean? {
        return LocaleData.getMeasurementSystem(ULocale(getLanguage(), getCountryIso())) == LocaleData.MeasurementSystem.SI
    }

    fun getTimeZoneId(): String {
        return TimeZone.getDefault().id
    }

    fun getTimeZoneName(): String {
        return TimeZone.getDefault().displayName
    }
}
