/*
 * Gson request body with a token and a flag sent under the JSON key "default".
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

data class LinkAccountRequest(
    @SerializedName("token")
    val token: String,
    @SerializedName("default")
    val default: Boolean
)
