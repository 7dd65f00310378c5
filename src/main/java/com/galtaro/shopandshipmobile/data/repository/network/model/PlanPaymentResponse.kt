/*
 * Carries the result of paying for a plan, read from JSON and passable between Android components
 * as a Parcelable. writeToParcel and Creator.createFromParcel must handle the fields in the same
 * order, because a Parcel is read back in the sequence it was written.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class PlanPaymentResponse(
    @SerializedName("amount")
    var amount: Float = 0F,

    @SerializedName("currency")
    var currency: String? = null,

    @SerializedName("confirmationNumber")
    var confirmationNumber: String? = null,

    @SerializedName("expiryDate")
    var subscriptionExpiryDate: String? = null,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(amount)
        parcel.writeString(currency)
        parcel.writeString(confirmationNumber)
        parcel.writeString(subscriptionExpiryDate)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<PlanPaymentResponse> {
        override fun createFromParcel(parcel: Parcel): PlanPaymentResponse {
            // Reads in write order: the float, then currency, confirmation number and expiry date,
            // each of which may be null.
            return PlanPaymentResponse(parcel.readFloat(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<PlanPaymentResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlanPaymentResponse> = Creator()
    }
}
