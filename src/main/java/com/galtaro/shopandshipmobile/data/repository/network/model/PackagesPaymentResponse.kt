/*
 * Holds the result of a package payment: amount, currency and confirmation number. All three are
 * optional, defaulting to 0, null and null so they can be left out. The Parcelable pair writes a
 * presence flag before the amount so that a null amount survives the round trip.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PackagesPaymentResponse(
    @SerializedName("amount")  var amount: Float? = 0F,
    @SerializedName("currency")  var currency: String? = null,
    @SerializedName("confirmationNumber")  var confirmationNumber: String? = null
) : Parcelable {
    /**
     * A flag of 0 means no float follows and the amount becomes null; any other flag means the
     * next float is the amount.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readFloat() },
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * For an amount of 12.5 this writes 1 and then 12.5; for null it writes only 0 and no float.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        amount?.let {
            parcel.writeInt(1)
            parcel.writeFloat(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(currency)
        parcel.writeString(confirmationNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PackagesPaymentResponse> {
        override fun createFromParcel(parcel: Parcel): PackagesPaymentResponse {
            return PackagesPaymentResponse(parcel)
        }

        override fun newArray(size: Int): Array<PackagesPaymentResponse?> {
            return arrayOfNulls(size)
        }
    }
}
