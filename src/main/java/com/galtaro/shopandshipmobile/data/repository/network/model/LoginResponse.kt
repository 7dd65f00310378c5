/*
 * Holds the login result from the server, mapped from JSON by the SerializedName keys, with guid
 * landing in userId. It covers the tokens, the user's profile and optional subscription data.
 * Parcelable is written by hand: writeToParcel and CREATOR.createFromParcel walk the fields in the
 * same fixed order, encoding booleans and the optional plan id as ints.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class LoginResponse(
    @SerializedName("access_token")
    var accessToken: String,
    @SerializedName("token_type")
    var tokenType: String,
    @SerializedName("expires_in")
    var expiresIn: Int = 0,
    @SerializedName("refresh_token")
    var refreshToken: String,
    @SerializedName("email")
    var email: String,
    @SerializedName("guid")
    var userId: String,
    @SerializedName("status")
    var status: String,
    @SerializedName("mobilePhone")
    var mobilePhone: String,
    @SerializedName("firstName")
    var firstName: String,
    @SerializedName("lastName")
    var lastName: String,
    @SerializedName("countryCode")
    var countryCode: String,
    @SerializedName("active")
    var active: Boolean = false,
    @SerializedName("identificationDocumentRequired")
    var identificationDocumentRequired: Boolean = false,
    @SerializedName("subscriptionPlanId")
    var subscriptionPlanId: Long? = null,
    @SerializedName("subscriptionExpiryDate")
    var subscriptionExpiryDate: Date? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessToken)
        parcel.writeString(tokenType)
        parcel.writeInt(expiresIn)
        parcel.writeString(refreshToken)
        parcel.writeString(email)
        parcel.writeString(userId)
        parcel.writeString(status)
        parcel.writeString(mobilePhone)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(countryCode)
        // Booleans are stored as ints, 1 for true and 0 for false, and createFromParcel treats any
        // nonzero value as true.
        parcel.writeInt(if (active) 1 else 0)
        parcel.writeInt(if (identificationDocumentRequired) 1 else 0)
        // The nullable plan id is written as a presence flag followed by the value: null writes
        // only 0, while 42 writes 1 then 42, so the reader knows whether a long follows.
        if (subscriptionPlanId != null){
            parcel.writeInt(1)
            parcel.writeLong(subscriptionPlanId!!)
        } else {
            parcel.writeInt(0)
        }
        // The Date goes through Java serialization, which also handles null, and createFromParcel
        // casts it back with as Date?.
        parcel.writeSerializable(subscriptionExpiryDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoginResponse> {
        override fun createFromParcel(parcel: Parcel): LoginResponse {
            // Arguments are positional and must follow the write order in writeToParcel exactly,
            // because one missed or extra read shifts every later value.
            return LoginResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readSerializable() as Date?
            )
        }

        override fun newArray(size: Int): Array<LoginResponse?> {
            return arrayOfNulls(size)
        }
    }
}
