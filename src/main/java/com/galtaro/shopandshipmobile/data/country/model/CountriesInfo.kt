package com.galtaro.shopandshipmobile.data.country.model

import com.google.gson.annotations.SerializedName

class CountriesInfo {

    /**
     * Time zones.
     * Contains zone id as the key of the map.
     * Contains the zone's country codes as the value of the map.
     */
    @SerializedName("zones")
    val zones: Map<String, CountryZoneInfo> = mapOf()

    /**
     * Countries.
     * Contains country code as the key of the map.
     * Contains country info with its name as the value of the map.
     */
    @SerializedName("countries")
    val countries: Map<String, CountryInfo> = mapOf()
}
