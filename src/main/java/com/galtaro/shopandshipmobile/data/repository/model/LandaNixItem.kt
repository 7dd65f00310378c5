/*
 * Carries one tracking event (date, location, description, preformatted date text and status) and
 * passes it between Android components as a Parcel, the date serialized and the status written as
 * its enum name.
 */
package com.galtaro.shopandshipmobile.data.repository.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class LandaNixItem(
    val actionDate: Date,
    val updateLocation: String,
    val customerDescription: String,
    val displayableActionDate: String,
    val highlightedStatus: LandaNixStatus
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one side alone
     * misreads every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as Date,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        LandaNixStatus.valueOf(parcel.readString())
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(actionDate)
        parcel.writeString(updateLocation)
        parcel.writeString(customerDescription)
        parcel.writeString(displayableActionDate)
        // Read back through valueOf, which throws for a name no constant has.
        parcel.writeString(highlightedStatus.name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LandaNixItem> {
            override fun createFromParcel(parcel: Parcel) = LandaNixItem(parcel)

            override fun newArray(size: Int): Array<LandaNixItem?> = arrayOfNulls(size)
        }
    }
}
