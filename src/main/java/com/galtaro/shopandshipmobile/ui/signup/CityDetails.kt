/*
 * Carries a chosen city through Android's Parcel mechanism. writeToParcel writes the ID, the
 * nested city item and three nullable strings, and the Parcel constructor reads them back in that
 * same order, so both sides must change together.
 */
package com.galtaro.shopandshipmobile.ui.signup

import android.os.Parcel
import android.os.Parcelable
import com.galtaro.shopandshipmobile.data.repository.model.CityItem

class CityDetails : Parcelable {
    val cityId: Long
    val city: CityItem
    val label: String?
    val postalCode: String?
    val region: String?

    constructor(`in`: Parcel) {
        cityId = `in`.readLong()
        // The CityItem class loader lets the nested creator be found; the !! throws if the city
        // was written as null, which the non-null field never is.
        city = `in`.readParcelable<CityItem>(CityItem::class.java.classLoader)!!
        label = `in`.readString()
        postalCode = `in`.readString()
        region = `in`.readString()
    }

    constructor(cityId: Long, city: CityItem, label: String?, postalCode: String?, region: String?) {
        this.cityId = cityId
        this.city = city
        this.label = label
        this.postalCode = postalCode
        this.region = region
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(cityId)
        dest.writeParcelable(city, flags)
        dest.writeString(label)
        dest.writeString(postalCode)
        dest.writeString(region)
    }

    object CityDetailsCreator : Parcelable.Creator<CityDetails> {
        override fun createFromParcel(`in`: Parcel): CityDetails {
            return CityDetails(`in`)
        }

        override fun newArray(size: Int): Array<CityDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = CityDetailsCreator
    }
}
