/*
 * Result model that Gson fills from JSON; Parcelize makes it Parcelable, so it can be passed in an
 * Intent or Bundle.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Every field has a default: amount is 0f and the rest are null.
 */
@Parcelize
data class WebPortalResponseModel(
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("amount")
    val amount: Float? = 0f,
    @SerializedName("ref")
    val ref: String? = null,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("hasPnref")
    val hasPnref: Boolean? = null,
    @SerializedName("hasEmail")
    val hasEmail: Boolean? = null,
    @SerializedName("pnref")
    val pnref: String? = null,

    ) : Parcelable
