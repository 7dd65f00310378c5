/*
 * A list entry with a key, an icon resource, a title and an optional subtitle. It implements
 * Parcelable, and its fields are read back in the same order they are written.
 */
package com.galtaro.shopandshipmobile.ui.zendavo

import android.os.Parcel
import android.os.Parcelable

class ZendaVoItem(
        val key: String,
		val iconRes: Int,
        val title: String,
        val subtitle: String?) : Parcelable {

	override fun describeContents(): Int = 0
	/**
	 * The order key, iconRes, title, subtitle must match the reads in createFromParcel.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(key)
		dest.writeInt(iconRes)
		dest.writeString(title)
		dest.writeString(subtitle)
	}

	class ZendaVoItemCreator : Parcelable.Creator<ZendaVoItem> {
		override fun createFromParcel(source: Parcel): ZendaVoItem =
				ZendaVoItem(source.readString(), source.readInt(), source.readString(),
						source.readString())

		override fun newArray(size: Int): Array<ZendaVoItem?> = arrayOfNulls(size)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ZendaVoItem> = ZendaVoItemCreator()
	}
}
