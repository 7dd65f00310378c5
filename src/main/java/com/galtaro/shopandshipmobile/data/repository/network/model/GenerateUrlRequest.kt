/*
 * Gson request body for generating a payment URL, where each field's SerializedName sets its JSON
 * key and paymentType and source fall back to fixed defaults.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

/**
 * shipments defaults to an empty string but still accepts null.
 */
data class GenerateUrlRequest(
    @field:SerializedName("MobileNumber")
    var mobileNumber: String?,
    @field:SerializedName("CountryCode")
    var countryCode: String?,
    @field:SerializedName("Shipments")
    var shipments: String? = "",
    @field:SerializedName("currencyCode")
    var currencyCode: String?,
    @field:SerializedName("city")
    var city: String?,
    @field:SerializedName("email")
    var email: String?,
    @field:SerializedName("PaymentType")
    var paymentType: String = "Inbound",
    @field:SerializedName("Source")
    val source: String = "ShopAndShipApp"
)
