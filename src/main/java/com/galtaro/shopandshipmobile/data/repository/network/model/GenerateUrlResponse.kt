package com.galtaro.shopandshipmobile.data.repository.network.model

import a9.a_2
import a9.c_2
import android.os.Parcel
import android.os.Parcelable

data class GenerateUrlResponse(@field:a_2() @field:c_2("paymentUrl") var paymentUrl: String?,
                               @field:a_2() @field:c_2("unshortenedPaymentUrl") val unshortenedPaymentUrl: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes paymentUrl then unshortenedPaymentUrl; createFromParcel reads them back in this same
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(paymentUrl)
        dest.writeString(unshortenedPaymentUrl)
    }

    companion object CREATOR : Parcelable.Creator<GenerateUrlResponse> {
        /**
         * Both strings may come back null, matching the nullable fields.
         */
        override fun createFromParcel(parcel: Parcel): GenerateUrlResponse {
            return GenerateUrlResponse(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<GenerateUrlResponse?> {
            return arrayOfNulls(size)
        }
    }

}
