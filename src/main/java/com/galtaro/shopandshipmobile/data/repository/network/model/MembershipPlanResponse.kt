package com.galtaro.shopandshipmobile.data.repository.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A membership plan offered in a country: its price, its duration in months (null for a lifetime
 * plan) and the months added for free. Parcelable so it can be put into an Intent.
 */
data class MembershipPlanResponse(
    @SerializedName("planId")
    val planId: Long,
    @SerializedName("amount")
    val amount: Float,
    @SerializedName("duration")
    val duration: Long?,
    @SerializedName("additionalDuration")
    val additionalDuration: Long,
    @SerializedName("currencyCode")
    val currencyCode: String?,
    @SerializedName("countryCode")
    val countryCode: String?
) : Parcelable {

    /**
     * A 1/0 marker before the duration tells a null duration apart from a value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readFloat(),
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readLong(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(planId)
        parcel.writeFloat(amount)
        parcel.writeInt(if (duration != null) 1 else 0)
        duration?.let { parcel.writeLong(it) }
        parcel.writeLong(additionalDuration)
        parcel.writeString(currencyCode)
        parcel.writeString(countryCode)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MembershipPlanResponse> {
            override fun createFromParcel(parcel: Parcel) = MembershipPlanResponse(parcel)

            override fun newArray(size: Int): Array<MembershipPlanResponse?> = arrayOfNulls(size)
        }
    }
}
