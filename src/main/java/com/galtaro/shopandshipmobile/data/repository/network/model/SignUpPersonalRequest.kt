package com.galtaro.shopandshipmobile.data.repository.network.model

import a9.c_2
import com.galtaro.shopandshipmobile.ui.signup.SignUpDetails

/**
 * Each property is sent under the name in its annotation, so the country goes out as "countryCode"
 * and the mobile as "mobilePhone".
 */
data class SignUpPersonalRequest(

    @c_2("countryCode")
    val country: String,

    @c_2("firstName")
    val firstName: String,

    @c_2("lastName")
    val lastName: String,

    @c_2("email")
    val email: String,

    @c_2("mobilePhone")
    val mobile: String,

    @c_2("password")
    val password: String
) {
    companion object {
        /**
         * Builds the request from sign-up details. If no country is picked, "countryCode" is sent
         * as an empty string rather than left out.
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
