/*
 * Gson request body that sends refreshToken under the JSON key refresh_token.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

data class LogOutRequest(
    @SerializedName("refresh_token")
    val refreshToken: String
)
