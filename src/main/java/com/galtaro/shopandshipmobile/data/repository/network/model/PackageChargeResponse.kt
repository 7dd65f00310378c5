/*
 * Models a charge on a package, parsed by Gson and passed around as a Parcelable. It covers the
 * type, total, discount, settlement flags, an optional promo code and an array of detail lines.
 * writeToParcel and the parcel constructor must list the fields in the same order, with booleans
 * stored as ints and the details preceded by their count. Since details is an array, equals and
 * hashCode are written by hand so that charges with equal contents compare equal.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PackageChargeResponse(
    @SerializedName("type")
    var type: String,
    @SerializedName("amount")
    var amount: Float,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("discount")
    val discount: Float,
    @SerializedName("settled")
    val settled: Boolean,
    @SerializedName("payableOnline")
    val payableOnline: Boolean,
    @SerializedName("promoCode")
    val promoCode: String?,
    @SerializedName("promoCodeDescription")
    val promoCodeDescription: String?,
    @SerializedName("details")
    val details: Array<PackageChargeDetailsResponse>

) : Parcelable {
    /**
     * Mirrors writeToParcel: a nonzero int becomes true, and the details count read first sizes
     * the array. Each element is then read in turn by the details CREATOR. A null type or currency
     * throws on the !! assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readFloat(),
        parcel.readString()!!,
        parcel.readFloat(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        Array(parcel.readInt()) { PackageChargeDetailsResponse.CREATOR.createFromParcel(parcel) }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeFloat(amount)
        parcel.writeString(currency)
        parcel.writeFloat(discount)
        // Booleans go out as 1 or 0, which the constructor reads back with != 0.
        parcel.writeInt(if (settled) 1 else 0)
        parcel.writeInt(if (payableOnline) 1 else 0)
        parcel.writeString(promoCode)
        parcel.writeString(promoCodeDescription)
        // The count comes first so the reader knows how many detail entries follow; an empty array
        // writes only the 0.
        parcel.writeInt(details.size)
        details.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PackageChargeResponse> {
        override fun createFromParcel(parcel: Parcel): PackageChargeResponse {
            return PackageChargeResponse(parcel)
        }

        override fun newArray(size: Int): Array<PackageChargeResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Replaces the generated equals, which would compare the details array by reference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PackageChargeResponse

        if (type != other.type) return false
        if (amount != other.amount) return false
        if (currency != other.currency) return false
        if (discount != other.discount) return false
        if (settled != other.settled) return false
        if (payableOnline != other.payableOnline) return false
        if (promoCode != other.promoCode) return false
        if (promoCodeDescription != other.promoCodeDescription) return false
        // contentEquals compares element by element, using each detail's data-class equals.
        if (!details.contentEquals(other.details)) return false

        return true
    }

    /**
     * Folds each field in with the factor 31, in the same order as equals. Null promo strings
     * count as 0, and details use contentHashCode so that equal charges hash alike.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + discount.hashCode()
        result = 31 * result + settled.hashCode()
        result = 31 * result + payableOnline.hashCode()
        result = 31 * result + (promoCode?.hashCode() ?: 0)
        result = 31 * result + (promoCodeDescription?.hashCode() ?: 0)
        result = 31 * result + details.contentHashCode()
        return result
    }
}
