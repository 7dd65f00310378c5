/*
 * Gson maps this request body for the personal-details step of sign-up. The create factory builds
 * it from the UI's SignUpDetails, and the Kotlin names country and mobile serialize as countryCode
 * and mobilePhone.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName
import com.galtaro.shopandshipmobile.ui.signup.SignUpDetails

data class SignUpPersonalRequest(

    @SerializedName("countryCode")
    val country: String,

    @SerializedName("firstName")
    val firstName: String,

    @SerializedName("lastName")
    val lastName: String,

    @SerializedName("email")
    val email: String,

    @SerializedName("mobilePhone")
    val mobile: String,

    @SerializedName("password")
    val password: String
) {
    companion object {
        /**
         * A null country falls back to an empty code, so countryCode is never null in the JSON.
         * The other five fields are copied unchanged.
         */
        fun create(model: SignUpDetails): SignUpPersonalRequest {
            return SignUpPersonalRequest(
                country = model.country?.code ?: "",
                firstName = model.firstName,
                lastName = model.lastName,
                email = model.email,
                mobile = model.mobile,
                password = model.password
            )
        }

    }
}
