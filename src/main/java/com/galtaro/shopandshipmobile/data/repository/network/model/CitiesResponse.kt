/*
 * City array read from the JSON "result" key, left null if absent.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

class CitiesResponse {
    @SerializedName("result")
    var cities: Array<CityResponse>? = null
        private set
}
