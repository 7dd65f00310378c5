/*
 * Holds one charge on a shipment (amount, optional currency, service code and description), built
 * from a network response by fromResponse and passed between components as a Parcel; plus yields a
 * copy with a larger amount.
 */
package com.galtaro.shopandshipmobile.data.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.galtaro.shopandshipmobile.data.repository.network.model.PackageChargeDetailsResponse

data class PackageChargeItem(
    val shipmentNumber: String,
    val amount: Float,
    val currency: String?,
    val serviceCodeDescription: String,
    val serviceCode: Long
) : Parcelable {
    /**
     * Field order matches writeToParcel; currency may be null, which writeString and readString
     * carry through.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readFloat(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong()
    )

    /**
     * Returns a new item and leaves this one unchanged, so 10.5 plus 2.0 gives 12.5 with the other
     * four fields copied.
     */
    operator fun plus(amount: Float) =
        PackageChargeItem(shipmentNumber, this.amount + amount, currency, serviceCodeDescription, serviceCode)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shipmentNumber)
        parcel.writeFloat(amount)
        parcel.writeString(currency)
        parcel.writeString(serviceCodeDescription)
        parcel.writeLong(serviceCode)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PackageChargeItem> {
            override fun createFromParcel(parcel: Parcel) = PackageChargeItem(parcel)

            override fun newArray(size: Int): Array<PackageChargeItem?> = arrayOfNulls(size)
        }

        /**
         * awb becomes shipmentNumber and the other four values come straight from the response.
         */
        fun fromResponse(awb: String, charge: PackageChargeDetailsResponse) =
            with(charge) {
                PackageChargeItem(awb, amount, currency, serviceCodeDescription, serviceCode)
            }
    }
}
