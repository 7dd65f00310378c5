/*
 * Gson request body for a promo-code discount whose type defaults to shipment, with the same five
 * fields and Parcel layout as GetDiscountRequest. The fields are written and read in the order
 * they are declared: promoCode, countryCode, amount, type, paymentOptionId.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class GetShipmentDiscountRequest(
    @field:SerializedName("promoCode")
    val promoCode: String,
    @field:SerializedName("countryCode")
    val countryCode: String,
    @field:SerializedName("amount")
    val amount: Float,
    @field:SerializedName("type")
    val type: String = "shipment",
    @field:SerializedName("paymentOptionId")
    val paymentOptionId: Long
) : Parcelable {
    /**
     * amount and paymentOptionId are primitives written with writeFloat and writeLong, so the
     * reader must use readFloat and readLong at the same positions.
     */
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

    companion object CREATOR : Parcelable.Creator<GetShipmentDiscountRequest> {
        override fun createFromParcel(parcel: Parcel): GetShipmentDiscountRequest {
            // !! turns a null string from the Parcel into a NullPointerException.
            return GetShipmentDiscountRequest(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<GetShipmentDiscountRequest?> {
            return arrayOfNulls(size)
        }
    }
}
