package com.galtaro.shopandshipmobile.data.repository.network.model

import a9.c_2
import android.os.Parcel
import android.os.Parcelable

/**
 * Same layout as GetDiscountRequest, but type defaults to "shipment".
 */
data class GetShipmentDiscountRequest(
    @field:c_2("promoCode")
    val promoCode: String,
    @field:c_2("countryCode")
    val countryCode: String,
    @field:c_2("amount")
    val amount: Float,
    @field:c_2("type")
    val type: String = "shipment",
    @field:c_2("paymentOptionId")
    val paymentOptionId: Long
) : Parcelable {
    /**
     * Order of writes must mirror the reads in createFromParcel: promoCode, countryCode, amount,
     * type, paymentOptionId.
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
            // The non-null assertions throw on a null string, so only parcels written by
            // writeToParcel should be read here.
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
