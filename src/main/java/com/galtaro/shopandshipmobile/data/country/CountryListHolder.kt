/*
 * Loads country names and time zone membership from a bundled JSON asset once, at construction,
 * then picks a time zone for a UTC offset and a country code. The constructor fills both maps.
 * matchZones reads only the zone map. If reading the asset throws an IOException, both maps stay
 * empty and every match falls back to a UTC zone with the given offset.
 */
package com.galtaro.shopandshipmobile.data.country

import android.content.Context
import com.galtaro.shopandshipmobile.data.country.model.CountriesInfo
import com.galtaro.shopandshipmobile.data.country.model.CountryInfo
import com.google.gson.Gson
import java.io.IOException
import java.io.InputStreamReader
import java.util.TimeZone

/**
 * Handles country timezones info.
 */
class CountryListHolder(context: Context) {

    var countries: Map<String, CountryInfo> = mapOf()
    private var zones: Map<String, Set<String>> = mapOf()

    init {
        try {
            context.assets.open("countries_info.json").use {
                val gson = Gson()
                val countriesInfo = gson.fromJson<Any>(gson.newJsonReader(InputStreamReader(it)), CountriesInfo::class.java) as CountriesInfo

                val zones = mutableMapOf<String, Set<String>>()
                for (zone in countriesInfo.zones.keys) {
                    val zoneCountries = countriesInfo.zones[zone]?.countries ?: setOf<String>()
                    zones[zone] = zoneCountries
                }

                this.countries = countriesInfo.countries
                this.zones = zones.toMap()
            }
        } catch (exception: IOException) {
            exception.printStackTrace()
        }
    }

    fun matchZones(offset: Double, countryCode: String): TimeZone {
        // Converts hours to milliseconds. For example, 5.5 becomes 19800000; the fraction is
        // dropped only after multiplying, so half-hour offsets survive.
        val offsetMillis = (offset * 3600000).toInt()

        val tz = TimeZone.getTimeZone("UTC")
        tz.rawOffset = offsetMillis

        // IDs are tried in the order the platform returns them, and the first zone whose country
        // set contains countryCode wins.
        val availableIDs = TimeZone.getAvailableIDs(offsetMillis)
        for (zone in availableIDs) {
            val zoneCountries = zones[zone] ?: setOf()
            if (zoneCountries.isNotEmpty() && zoneCountries.contains(countryCode)) {
                return TimeZone.getTimeZone(zone)
            }
        }

        // No listed zone matched, so the zone keeps the ID "UTC" but carries the requested raw
        // offset.
        return tz
    }
}
