/*
 * Represents one office as an item that the Google Maps clustering utility can group on a map, and
 * as a Parcelable so it can travel between Android components. Instances are built from a network
 * OfficeResponse by fromOfficeResponse, which turns the working-time strings into upper-case
 * arrays and joins the type list into one label. writeToParcel and Creator.createFromParcel share
 * one fixed field order, and equality and hashing rest on id alone.
 */
package com.galtaro.shopandshipmobile.data.repository.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.galtaro.shopandshipmobile.data.repository.network.model.OfficeResponse
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import java.util.Arrays

data class OfficeClusterItem(var id: Long = 0,
                             var name: String?,
                             var types: Array<String>,
                             var companyTypeName: String?,
                             var companyCode: String?,
                             var longitude : Double = 0.0,
                             var latitude: Double = 0.0,
                             var timeZone: Double = 0.0,
                             var address: String?,
                             var buildingNumber : String?,
                             var telephone : String?,
                             var fax : String?,
                             var workingHours : Array<String> = arrayOf(),
                             var workingDays : Array<String> = arrayOf(),
                             var workingExceptionDays : Array<String> = arrayOf(),
                             var stateName : String?,
                             var postCode : String?,
                             var countryCode : String?,
                             var cityName : String?,
                             val typesCombined: String) : ClusterItem, Parcelable {
    /**
     * The clustering library places the item from this position; LatLng takes latitude first,
     * while the constructor and the Parcel store longitude before latitude.
     */
    override fun getPosition(): LatLng {
        return LatLng(latitude, longitude)
    }

    /**
     * Returning null here and in getSnippet gives the clustering library no title or snippet text
     * for this item.
     */
    override fun getTitle(): String? {

        return null
    }

    override fun getSnippet(): String? {
        return null
    }

    /**
     * Replaces the data-class equality so that two items with the same id are equal even when
     * their other fields differ; it also keeps the array fields from being compared by reference.
     */
    override fun equals(other: Any?):Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as OfficeClusterItem

        if (id != other.id) return false

        return true
    }
    /**
     * Uses id only, matching equals, so items behave consistently as keys in hash-based sets and
     * maps.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * The write order here must match the read order in Creator.createFromParcel exactly; adding,
     * removing or reordering a field on one side alone shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        // Arrays are written with writeStringArray so that createStringArray can rebuild them on
        // the read side.
        parcel.writeStringArray(types)
        parcel.writeString(companyTypeName)
        parcel.writeString(companyCode)
        parcel.writeDouble(longitude)
        parcel.writeDouble(latitude)
        parcel.writeDouble(timeZone)
        parcel.writeString(address)
        parcel.writeString(buildingNumber)
        parcel.writeString(telephone)
        parcel.writeString(fax)
        parcel.writeStringArray(workingHours)
        parcel.writeStringArray(workingDays)
        parcel.writeStringArray(workingExceptionDays)
        parcel.writeString(stateName)
        parcel.writeString(postCode)
        parcel.writeString(countryCode)
        parcel.writeString(cityName)
        parcel.writeString(typesCombined)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<OfficeClusterItem> {
        override fun createFromParcel(parcel: Parcel): OfficeClusterItem {
            return OfficeClusterItem(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.createStringArray(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArray(),
                    parcel.createStringArray(),
                    parcel.createStringArray(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<OfficeClusterItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field on OfficeClusterItem, which is where Android
         * looks for a Parcelable creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OfficeClusterItem> = Creator()

        // Splitting with no delimiters yields the whole string as a single element
        fun  fromOfficeResponse (officeResponse: OfficeResponse): OfficeClusterItem {
         // Copies the fields one to one, except for the three working-time strings. Those are
         // upper-cased and split, and each becomes an empty array when the response value is null.
         // For example, workingDays "mon,fri" becomes ["MON", "FRI"]. typesCombined joins the
         // types with slashes, so ["A", "B"] gives "A/B".
         return OfficeClusterItem(
               id =officeResponse.id,
                 address =officeResponse.address,
                 timeZone =officeResponse.timeZone,
                 buildingNumber =officeResponse.buildingNumber,
                 postCode =officeResponse.postCode,
                 telephone =officeResponse.telephone,
                 longitude =officeResponse.longitude,
                 latitude =officeResponse.latitude,
                 countryCode =officeResponse.countryCode,
                 types = officeResponse.types,
                 name = officeResponse.name,
                 companyTypeName = officeResponse.companyTypeName,
                 companyCode =officeResponse.companyCode,
                 cityName = officeResponse.cityName,
                 stateName = officeResponse.stateName,
                 fax = officeResponse.fax,
                 workingHours = officeResponse.workingHours?.toUpperCase()?.split(*charArrayOf())?.toTypedArray() ?: arrayOf(),
                 workingDays = officeResponse.workingDays?.toUpperCase()?.split(',')?.toTypedArray() ?: arrayOf(),
                 workingExceptionDays = officeResponse.workingExceptionDays?.toUpperCase()?.split(*charArrayOf())?.toTypedArray() ?: arrayOf(),
                 typesCombined = TextUtils.join("/", officeResponse.types)
         )}
    }


    /**
     * Arrays.toString is used for the array fields because an array's own toString prints only its
     * type and identity hash, not its contents.
     */
    override fun toString(): String {
        return "OfficeClusterItem(id=$id, name=$name, types=${Arrays.toString(types)}, companyTypeName=$companyTypeName, companyCode=$companyCode, longitude=$longitude, latitude=$latitude, timeZone=$timeZone, address=$address, buildingNumber=$buildingNumber, telephone=$telephone$fax, workingHours=${Arrays.toString(workingHours)}, workingDays=${Arrays.toString(workingDays)}, workingExceptionDays=${Arrays.toString(workingExceptionDays)}, stateName=$stateName, postCode=$postCode, countryCode=$countryCode, cityName=$cityName, typesCombined=$typesCombined)"
    }
}
