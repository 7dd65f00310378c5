/*
 * Gson-mapped card payload whose four text fields are non-null; the isDefault property is
 * serialized under the "default" key and is false unless the caller sets it.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

data class CreditCardRequest2(
        @SerializedName("holderName")
        var holderName: String,
        @SerializedName("cardNumber")
        var cardNumber: String,
        @SerializedName("expiryDate")
        var expiryDate: String,
        @SerializedName("secureCode")
        var secureCode: String,
        @SerializedName("default")
        var isDefault: Boolean = false)
