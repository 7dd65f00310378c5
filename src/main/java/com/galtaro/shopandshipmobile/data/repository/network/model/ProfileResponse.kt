/*
 * Holds a user profile that Gson decodes from JSON, binding each field to the key named in its
 * SerializedName, and lets the profile pass between Android components as a Parcelable.
 * writeToParcel writes the fields in declaration order, and CREATOR reads that same sequence back
 * into the constructor by position, so the two lists must stay in step. Nullable numbers and
 * booleans carry an extra presence flag so that null survives the round trip.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The JSON key "guid" fills id and "active" fills isActive; the defaults below apply when a Kotlin
 * caller leaves an argument out.
 */
data class ProfileResponse(
    @SerializedName("guid")
    val id: String? = null,
    @SerializedName("countryCode")
    val countryCode: String? = null,
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("lastName")
    val lastName: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("mobilePhone")
    val mobilePhone: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("branchId")
    val branchId: Long? = null,
    @SerializedName("addressId")
    val addressId: Long? = null,
    @SerializedName("serviceType")
    val serviceType: String? = null,
    @SerializedName("active")
    val isActive: Boolean? = false,
    @SerializedName("identificationDocumentRequired")
    val identificationDocumentRequired: Boolean = false,
    @SerializedName("subscriptionPlanId")
    val subscriptionPlanId: Int? = 0,
    @SerializedName("subscriptionExpiryDate")
    val subscriptionExpiryDate: String? = null,
    @SerializedName("confirmedAgreement")
    val confirmedAgreement: Boolean? = false,
    @SerializedName("w3WAddressAvailable")
    val w3WAddressAvailable: Boolean? = true,
    @SerializedName("lockersAllowed")
    val lockersAllowed: Boolean? = false,
    @SerializedName("deliveryAllowed")
    val deliveryAllowed: Boolean? = true,
    @SerializedName("pickupAllowed")
    val pickupAllowed: Boolean? = true
) : Parcelable {
    /**
     * Returns no special content flags, since none of the fields is a file descriptor.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(id)
            writeString(countryCode)
            writeString(firstName)
            writeString(lastName)
            writeString(email)
            writeString(mobilePhone)
            writeString(status)
            // A nullable Long is written as a flag and then the value: branchId = 42 gives 1
            // followed by 42L, while null gives a lone 0, which createFromParcel checks before it
            // reads a Long.
            branchId?.let { writeInt(1); writeLong(it) } ?: writeInt(0)
            addressId?.let { writeInt(1); writeLong(it) } ?: writeInt(0)
            writeString(serviceType)
            // A nullable boolean takes two ints: null becomes 0, true becomes 1, 1 and false
            // becomes 1, 0.
            isActive?.let { writeInt(1); writeInt(if (it) 1 else 0) } ?: writeInt(0)
            // This field cannot be null, so it takes a single int with no presence flag and is
            // read back with one readInt.
            writeInt(if (identificationDocumentRequired) 1 else 0)
            subscriptionPlanId?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
            writeString(subscriptionExpiryDate)
            confirmedAgreement?.let { writeInt(1); writeInt(if (it) 1 else 0) } ?: writeInt(0)
            w3WAddressAvailable?.let { writeInt(1); writeInt(if (it) 1 else 0) } ?: writeInt(0)
            lockersAllowed?.let { writeInt(1); writeInt(if (it) 1 else 0) } ?: writeInt(0)
            deliveryAllowed?.let { writeInt(1); writeInt(if (it) 1 else 0) } ?: writeInt(0)
            pickupAllowed?.let { writeInt(1); writeInt(if (it) 1 else 0) } ?: writeInt(0)
        }
    }
    companion object CREATOR : Parcelable.Creator<ProfileResponse> {
        /**
         * Values are passed by position in write order, so reading out of step would give each
         * later value to the wrong parameter.
         */
        override fun createFromParcel(parcel: Parcel): ProfileResponse = ProfileResponse(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            if (parcel.readInt() != 0) parcel.readLong() else null,
            if (parcel.readInt() != 0) parcel.readLong() else null,
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            parcel.readInt() != 0,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null
        )
        /**
         * Allocates typed arrays for the framework, with every slot starting as null.
         */
        override fun newArray(size: Int): Array<ProfileResponse?> = arrayOfNulls(size)
    }
}
