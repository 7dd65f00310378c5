/*
 * Holds the suggestions list that Gson fills from JSON; callers can only read it, and it stays
 * null when the key is absent.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

class FenroVelResponse {
    @SerializedName("suggestions")
    var w3WordResponse: List<W3WordResponse>? = null
        private set
}
