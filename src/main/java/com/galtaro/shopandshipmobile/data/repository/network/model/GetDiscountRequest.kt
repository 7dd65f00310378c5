/*
 * Gson request body for a promo-code discount whose type defaults to subscription, and it can also
 * be passed in an Android Parcel. writeToParcel writes the five fields in the order they are
 * declared, and createFromParcel reads them back in that same order, so the two must change
 * together.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class GetDiscountRequest(
    @field:SerializedName("promoCode")
    val promoCode: String,
    @field:SerializedName("countryCode")
    val countryCode: String,
    @field:SerializedName("amount")
    val amount: Float,
    @field:SerializedName("type")
    val type: String = "subscription",
    @field:SerializedName("paymentOptionId")
    val paymentOptionId: Long
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(promoCode)
        parcel.writeString(countryCode)
        parcel.writeFloat(amount)
        parcel.writeString(type)
        parcel.writeLong(paymentOptionId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetDiscountRequest> {
        override fun createFromParcel(parcel: Parcel): GetDiscountRequest {
            // The string fields are non-null, so each readString() result is forced with !!, and a
            // null string in the Parcel throws NullPointerException here.
            return GetDiscountRequest(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<GetDiscountRequest?> {
            return arrayOfNulls(size)
        }
    }
}
