package com.galtaro.shopandshipmobile.data.repository.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A service that can be switched on a mailbox (code "INSR" is the protection service), and
 * whether it is on. Parcelable because it travels inside [MailboxResponse].
 */
data class MailboxServiceResponse(
    @SerializedName("code")
    val code: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("isSelected")
    val isSelected: Boolean
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MailboxServiceResponse> {
            override fun createFromParcel(parcel: Parcel) = MailboxServiceResponse(parcel)

            override fun newArray(size: Int): Array<MailboxServiceResponse?> = arrayOfNulls(size)
        }
    }
}
