/*
 * Carries one detail line of a package charge as parsed by Gson, and makes it Parcelable so it can
 * be passed between Android components or nested in a parent charge's parcel. The parcel
 * constructor and writeToParcel must keep the same field order.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PackageChargeDetailsResponse(
    @SerializedName("amount")  val amount: Float,
    @SerializedName("currency")  val currency: String?,
    @SerializedName("serviceCodeDescription")  val serviceCodeDescription: String,
    @SerializedName("serviceCode")  val serviceCode: Long
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. Currency may come back
     * null, while a null description throws on the !! assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readLong()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(amount)
        parcel.writeString(currency)
        parcel.writeString(serviceCodeDescription)
        parcel.writeLong(serviceCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework can find it as the creator. PackageChargeResponse
     * also calls it directly to read its nested details.
     */
    companion object CREATOR : Parcelable.Creator<PackageChargeDetailsResponse> {
        override fun createFromParcel(parcel: Parcel): PackageChargeDetailsResponse {
            return PackageChargeDetailsResponse(parcel)
        }

        override fun newArray(size: Int): Array<PackageChargeDetailsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
