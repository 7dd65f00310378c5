/*
 * Gson-mapped body for submitting an email with a country code; email and countryCode are
 * required, while name, mobile phone, device and carrier may be null.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

data class SubmitEmailRequest(
    @SerializedName("email")
    val email: String,
    @SerializedName("countryCode")
    val countryCode: String,
    @SerializedName("name")
    val name : String?,
    @SerializedName("mobilePhone")
    val mobilePhone : String?,
    @SerializedName("device")
    val device : String?,
    @SerializedName("carrier")
    val carrier : String?
)
