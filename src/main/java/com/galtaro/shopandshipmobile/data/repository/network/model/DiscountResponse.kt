package com.galtaro.shopandshipmobile.data.repository.network.model

import a9.c_2
import android.os.Parcel
import android.os.Parcelable

data class DiscountResponse(@c_2("promoCode")
                                val promoCode: String,
                            @c_2("countryCode")
                                val countryCode: String?,
                            @c_2("amount")
                                val amount: Float?,
                            @c_2("amountAfterDiscount")
                                val amountAfterDiscount: Float,
                            @c_2("type")
                                val type: String?,
                            @c_2("paymentOptionId")
                                val paymentOptionId: Long?) : Parcelable {

    /**
     * Write order must match the read order in createFromParcel exactly; any field added or moved
     * must change both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(promoCode)
        parcel.writeString(countryCode)
        // A 1 or 0 flag precedes amount so that null survives the round trip; the reader checks
        // the flag before reading the float.
        if (amount != null) {
            parcel.writeInt(1)
            parcel.writeFloat(amount)
        } else {
            parcel.writeInt(0)
        }
        // Non-null, so it is written with no presence flag.
        parcel.writeFloat(amountAfterDiscount)
        parcel.writeString(type)
        if (paymentOptionId != null) {
            parcel.writeInt(1)
            parcel.writeLong(paymentOptionId)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DiscountResponse> {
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

            // Returns an array of the given size with every slot null, to be filled later.
            override fun newArray(size: Int): Array<DiscountResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
