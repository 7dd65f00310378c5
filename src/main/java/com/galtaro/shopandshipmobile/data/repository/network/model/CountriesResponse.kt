/*
 * Country array read from the JSON "result" key, left null if absent.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

class CountriesResponse {
    @SerializedName("result")
    var countries: Array<CountryResponse>? = null
        private set
}
