package com.galtaro.shopandshipmobile.data.repository.network.model

import a9.c_2

/**
 * Shipments defaults to an empty string, PaymentType to "Inbound" and Source to "ShopAndShipApp";
 * the other fields must be passed, even as null.
 */
data class GenerateUrlRequest(
    @field:c_2("MobileNumber")
    var mobileNumber: String?,
    @field:c_2("CountryCode")
    var countryCode: String?,
    @field:c_2("Shipments")
    var shipments: String? = "",
    @field:c_2("currencyCode")
    var currencyCode: String?,
    @field:c_2("city")
    var city: String?,
    @field:c_2("email")
    var email: String?,
    @field:c_2("PaymentType")
    var paymentType: String = "Inbound",
    @field:c_2("Source")
    val source: String = "ShopAndShipApp"
)
