package com.galtaro.shopandshipmobile.data.repository.network.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A membership plan offered in a country: its price, its duration in months (null for a lifetime
 * plan) and the months added for free. Parcelable so it can be put into an Intent.
 */
@Parcelize
data class MembershipPlanResponse(
    @SerializedName("planId")
    val planId: Long,
    @SerializedName("amount")
    val amount: Float,
    @SerializedName("duration")
    val duration: Long?,
    @SerializedName("additionalDuration")
    val additionalDuration: Long,
    @SerializedName("currencyCode")
    val currencyCode: String?,
    @SerializedName("countryCode")
    val countryCode: String?
) : Parcelable
