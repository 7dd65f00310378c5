/*
 * Gson model holding a country's display name, null when absent.
 */
package com.galtaro.shopandshipmobile.data.country.model

import com.google.gson.annotations.SerializedName

class CountryInfo {

    @SerializedName("name")
    internal var name: String? = null
}
