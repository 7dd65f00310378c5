package com.galtaro.shopandshipmobile.data.country

import android.content.Context
import android.telephony.TelephonyManager

/**
 * Handles country detection via the network country code.
 */
class CountryDetector(private val context: Context) {

    /**
     * Network country ISO code, lazily initialized.
     */
    val currentCountry: String? by lazy {
        // Resolved on first access only; the value is cached even if the network country changes
        // later.
        val telephonyManager: TelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Lowercase ISO code of the registered network; may be empty when there is no network.
        telephonyManager.networkCountryIso
    }
}
