/*
 * A country item built from the server's CountryResponse and parcelled by hand. The Parcel
 * constructor, writeToParcel and CREATOR form one format, so the read order must match the write
 * order field for field.
 */
package com.galtaro.shopandshipmobile.data.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.galtaro.shopandshipmobile.data.repository.network.model.CountryResponse

/**
 * A country with what the service offers there. Parcelable so it can travel in an Intent or
 * Bundle, and Selectable so it can be picked from a list.
 */
data class CountryItem(
    val name: String,
    val code: String,
    val isSNSAvailable: Boolean,
    val isMailboxAvailable: Boolean,
    val isPostalCodeRequired: Boolean,
    val w3WAddressAvailable: Boolean,
    val lockersAllowed: Boolean,
    val redirectToPaymentPortal: Boolean
) : Selectable {

    /**
     * Reads in the order writeToParcel writes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun displayTitle() = name

    override fun searchString() = name

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(code)
        // Booleans are written as 1 or 0 and read back as != 0; a field added here needs a
        // matching read at the same position in the Parcel constructor.
        parcel.writeInt(if (isSNSAvailable) 1 else 0)
        parcel.writeInt(if (isMailboxAvailable) 1 else 0)
        parcel.writeInt(if (isPostalCodeRequired) 1 else 0)
        parcel.writeInt(if (w3WAddressAvailable) 1 else 0)
        parcel.writeInt(if (lockersAllowed) 1 else 0)
        parcel.writeInt(if (redirectToPaymentPortal) 1 else 0)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CountryItem> {
            override fun createFromParcel(parcel: Parcel) = CountryItem(parcel)

            override fun newArray(size: Int): Array<CountryItem?> = arrayOfNulls(size)
        }

        /**
         * A country with a postal code mask requires a postal code.
         */
        fun fromCountryResponse(response: CountryResponse) = with(response) {
            // A null name or code becomes an empty string. A null or empty pcMask gives
            // isPostalCodeRequired false, and any other mask, such as "####", gives true.
            CountryItem(
                name.orEmpty(),
                code.orEmpty(),
                snsAvailable,
                mailboxAvailable,
                !pcMask.isNullOrEmpty(),
                w3WAddressAvailable,
                lockersAllowed,
                redirectToPaymentPortal
            )
        }
    }
}
