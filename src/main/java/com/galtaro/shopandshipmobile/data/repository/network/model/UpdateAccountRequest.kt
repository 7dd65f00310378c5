/*
 * Carries account fields for Gson serialization; branchId and serviceType are sent under the keys
 * BranchID and ServiceType. confirmedAgreement is false when omitted but can still be passed as
 * null.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

data class UpdateAccountRequest (
    @SerializedName("guid")
    val guid: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("mobilePhone")
    val mobilePhone: String,
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("countryCode")
    val countryCode: String,
    @SerializedName("confirmedAgreement")
    val confirmedAgreement: Boolean? = false,
    @SerializedName("BranchID")
    val branchId: Long,
    @SerializedName("ServiceType")
    val serviceType: String,
)
