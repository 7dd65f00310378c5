/*
 * Gson model listing the country codes inside one time zone.
 */
package com.galtaro.shopandshipmobile.data.country.model

import com.google.gson.annotations.SerializedName

class CountryZoneInfo {

    @SerializedName("countries")
    val countries: Set<String> = setOf()
}
