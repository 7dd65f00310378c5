/*
 * Holds discount data read from JSON by Gson and made Parcelable so it can travel in an Android
 * Parcel. writeToParcel and CREATOR.createFromParcel must keep the same field order: promoCode,
 * countryCode, amount, amountAfterDiscount, type, paymentOptionId. Each nullable number is
 * preceded by an int presence flag.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class DiscountResponse(@SerializedName("promoCode")
                                val promoCode: String,
                            @SerializedName("countryCode")
                                val countryCode: String?,
                            @SerializedName("amount")
                                val amount: Float?,
                            @SerializedName("amountAfterDiscount")
                                val amountAfterDiscount: Float,
                            @SerializedName("type")
                                val type: String?,
                            @SerializedName("paymentOptionId")
                                val paymentOptionId: Long?) : Parcelable {

    /**
     * Strings are written directly because writeString accepts null, while the nullable numbers
     * need a flag because primitive writes cannot hold null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(promoCode)
        parcel.writeString(countryCode)
        // For example, an amount of 5.0 writes 1 and then 5.0, while a null amount writes only 0,
        // so the reader skips readFloat.
        if (amount != null) {
            parcel.writeInt(1)
            parcel.writeFloat(amount)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeFloat(amountAfterDiscount)
        parcel.writeString(type)
        if (paymentOptionId != null) {
            parcel.writeInt(1)
            parcel.writeLong(paymentOptionId)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Zero means that no file descriptors or other special objects are flattened.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DiscountResponse> {
            // promoCode is asserted non-null on read, so a parcel whose first string is null
            // throws here.
            override fun createFromParcel(parcel: Parcel): DiscountResponse {
                // Nullable values are preceded by a presence flag (1 = present, 0 = null)
                return DiscountResponse(
                        parcel.readString()!!,
                        parcel.readString(),
                        if (parcel.readInt() != 0) parcel.readFloat() else null,
                        parcel.readFloat(),
                        parcel.readString(),
                        if (parcel.readInt() != 0) parcel.readLong() else null)
            }

            override fun newArray(size: Int): Array<DiscountResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
