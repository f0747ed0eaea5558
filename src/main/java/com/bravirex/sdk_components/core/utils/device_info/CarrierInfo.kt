/*
 * Reads the SIM country and network operator name from the lazily fetched telephony service,
 * turning empty strings into null, and tells whether the phone type is SIP.
 */
package com.bravirex.sdk_components.core.utils.device_info

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager

class CarrierInfo(private val application: Application) {
    private val telephonyManager: TelephonyManager by lazy {
        application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }

    fun getSimCountryIso(): String? {
        val simCountryIso = telephonyManager.simCountryIso
        return simCountryIso.ifEmpty { null }
    }

    fun getNetworkOperatorName(): String? {
        val networkOperatorName = telephonyManager.networkOperatorName
        return networkOperatorName.ifEmpty { null }
    }

    fun isSipPhone(): Boolean {
        // GSM, CDMA and no-phone types all give false.
        return telephonyManager.phoneType == TelephonyManager.PHONE_TYPE_SIP
    }

}
