/*
 * Holds the two payment URLs read from a Gson response and lets them travel in an Android Parcel,
 * so writeToParcel and createFromParcel must keep the same field order.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class GenerateUrlResponse(@field:Expose() @field:SerializedName("paymentUrl") var paymentUrl: String?,
                               @field:Expose() @field:SerializedName("unshortenedPaymentUrl") val unshortenedPaymentUrl: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * paymentUrl goes first and unshortenedPaymentUrl second, because createFromParcel reads them
     * back by position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(paymentUrl)
        dest.writeString(unshortenedPaymentUrl)
    }

    companion object CREATOR : Parcelable.Creator<GenerateUrlResponse> {
        override fun createFromParcel(parcel: Parcel): GenerateUrlResponse {
            // Both fields are nullable, so a null that writeToParcel wrote reads back as null with
            // no check needed.
            return GenerateUrlResponse(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<GenerateUrlResponse?> {
            return arrayOfNulls(size)
        }
    }

}
