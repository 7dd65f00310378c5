/*
 * Carries the five values sent to ask for a subscription discount, using the JSON keys given in
 * the SerializedName annotations, and lets the object travel in an Android Parcel. writeToParcel
 * writes the three strings and then the two longs, and CREATOR.createFromParcel reads them back in
 * that same order into the constructor, so the two lists must change together.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetSubscriptionDiscountRequest(
    @SerializedName("promoCode")
    val promoCode: String,
    @SerializedName("countryCode")
    val countryCode: String,
    @SerializedName("paymentCardBIN")
    val paymentCardBIN: String,
    @SerializedName("subscriptionPlanId")
    val subscriptionPlanId: Long,
    @SerializedName("paymentOptionId")
    val paymentOptionId: Long
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(promoCode)
        parcel.writeString(countryCode)
        parcel.writeString(paymentCardBIN)
        parcel.writeLong(subscriptionPlanId)
        parcel.writeLong(paymentOptionId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetSubscriptionDiscountRequest> {
        /**
         * Reads are positional: the parcel stores no field names, so swapping two readString calls
         * would silently swap promoCode and countryCode.
         */
        override fun createFromParcel(parcel: Parcel): GetSubscriptionDiscountRequest {
            return GetSubscriptionDiscountRequest(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<GetSubscriptionDiscountRequest?> {
            return arrayOfNulls(size)
        }
    }
}
