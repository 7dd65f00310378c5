/*
 * Bundles the sign-up form fields, including the password and its confirmation, so they can cross
 * Android's Parcel boundary. writeToParcel writes an int flag and then the country only when
 * present, followed by the strings and the subscription flag as 1 or 0. The creator reads back the
 * same sequence.
 */
package com.galtaro.shopandshipmobile.ui.signup

import android.os.Parcel
import android.os.Parcelable
import com.galtaro.shopandshipmobile.data.repository.model.CountryItem

class SignUpDetails(
    val country: CountryItem?,
    val firstName: String,
    val lastName: String,
    val email: String,
    val mobile: String,
    val password: String,
    val passwordConfirm: String,
    val subscribed: Boolean,
    val emailSubmit: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The 1 or 0 flag tells the reader whether country data follows; without it, a null
        // country could not be told apart from the first string.
        if (country != null) {
            dest.writeInt(1)
            country.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(email)
        dest.writeString(mobile)
        dest.writeString(password)
        dest.writeString(passwordConfirm)
        dest.writeInt(if (subscribed) 1 else 0)
        dest.writeString(emailSubmit)
    }

    class SignUpDetailsCreator : Parcelable.Creator<SignUpDetails> {
        override fun createFromParcel(`in`: Parcel): SignUpDetails {
            // Values are read in constructor order, which matches the write order. Each !! throws
            // if a string came back null, and the non-null fields are never written that way.
            return SignUpDetails(
                if (`in`.readInt() != 0) CountryItem.CREATOR.createFromParcel(`in`) as CountryItem else null,
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readInt() != 0,
                `in`.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SignUpDetails?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignUpDetails> = SignUpDetailsCreator()
    }

}
