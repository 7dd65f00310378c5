/*
 * Holds one message with its read flag and timestamp, and lets Android pass it between components
 * as a Parcel. writeToParcel and CREATOR.createFromParcel must handle the fields in the same
 * order, because a Parcel is read back in the order it was written.
 */
package com.galtaro.shopandshipmobile.data.repository.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class MessageItem(val id: String, val subject: String, val bodyPreview: String, val body: String, var markedRead: Boolean, val ts: Date) :Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(subject)
        parcel.writeString(bodyPreview)
        parcel.writeString(body)
        // The flag is written as 1 or 0 and restored by the != 0 check in createFromParcel, so any
        // non-zero value reads back as true.
        parcel.writeInt(if (markedRead) 1 else 0)
        parcel.writeSerializable(ts)
    }
    override fun describeContents(): Int {
        return 0 }

    override fun toString(): String {
        return "MessageItem(id=$id, subject=$subject, bodyPreview=$bodyPreview, body=$body, markedRead=$markedRead$ts)"
    }

    companion object CREATOR : Parcelable.Creator<MessageItem> {
        override fun createFromParcel(parcel: Parcel): MessageItem {
            return MessageItem(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readSerializable() as Date)
        }
        override fun newArray(size: Int): Array<MessageItem?>  { return arrayOfNulls(size)
        }
    }
}
