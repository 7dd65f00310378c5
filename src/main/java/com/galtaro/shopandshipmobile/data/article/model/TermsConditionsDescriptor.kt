/*
 * Holds one terms and conditions entry read by Gson from the JSON fields blacklisted_countries and
 * link; each stays null when the JSON omits it.
 */
package com.galtaro.shopandshipmobile.data.article.model

import com.google.gson.annotations.SerializedName

/**
 * Defines single terms & conditions entry.
 */
class TermsConditionsDescriptor {

    @SerializedName("blacklisted_countries")
    private var blacklistedCountries: Set<String>? = null

    @SerializedName("link")
    private var link: String? = null

    fun getBlacklistedCountries() = blacklistedCountries

    fun getLink() = link
}
