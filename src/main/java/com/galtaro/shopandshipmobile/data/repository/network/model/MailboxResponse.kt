/*
 * Mailbox data as Gson reads it from the service; @SerializedName fixes each JSON key, so renaming
 * a property does not change the wire format. equals and hashCode are written by hand because the
 * ones a data class generates compare an array by reference, which would make two mailboxes with
 * the same services unequal. Both must list the same fields, so a property added to the
 * constructor needs a line in each.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A mailbox abroad: its address, the customer entity and number that go on the address line, and
 * the services that can be switched on it. Parcelable so it can be put into an Intent.
 */
@Parcelize
data class MailboxResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("active")
    val active: Boolean,
    @SerializedName("mailBoxName")
    val mailBoxName: String?,
    @SerializedName("mailBoxCustomerEntity")
    val mailBoxCustomerEntity: String?,
    @SerializedName("mailBoxCustomerNumber")
    val mailBoxCustomerNumber: String?,
    @SerializedName("isDefault")
    val isDefault: Boolean,
    @SerializedName("code")
    val code: String?,
    @SerializedName("countryCode")
    val countryCode: String,
    @SerializedName("country")
    val country: String,
    @SerializedName("address")
    val address: String?,
    @SerializedName("telephone")
    val telephone: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("state")
    val state: String?,
    @SerializedName("zipCode")
    val zipCode: String?,
    @SerializedName("region")
    val region: String?,
    @SerializedName("availableServices")
    val availableServices: Array<MailboxServiceResponse> = arrayOf()
) : Parcelable {
    // The services array is compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An object of another class, or null, is never equal.
        if (javaClass != other?.javaClass) return false

        // The class check above makes this cast succeed; it lets other's fields be read.
        other as MailboxResponse

        // Fields are compared in declaration order; nullable strings are equal when both are null.
        if (id != other.id) return false
        if (active != other.active) return false
        if (mailBoxName != other.mailBoxName) return false
        if (mailBoxCustomerEntity != other.mailBoxCustomerEntity) return false
        if (mailBoxCustomerNumber != other.mailBoxCustomerNumber) return false
        if (isDefault != other.isDefault) return false
        if (code != other.code) return false
        if (countryCode != other.countryCode) return false
        if (country != other.country) return false
        if (address != other.address) return false
        if (telephone != other.telephone) return false
        if (city != other.city) return false
        if (state != other.state) return false
        if (zipCode != other.zipCode) return false
        if (region != other.region) return false
        // contentEquals compares element by element with MailboxServiceResponse's data-class
        // equals, so order matters: the same services in another order make the mailboxes unequal.
        return availableServices.contentEquals(other.availableServices)
    }

    override fun hashCode(): Int {
        // Each field is folded in with the usual 31 multiplier, and a null field adds 0.
        var result = id.hashCode()
        result = 31 * result + active.hashCode()
        result = 31 * result + (mailBoxName?.hashCode() ?: 0)
        result = 31 * result + (mailBoxCustomerEntity?.hashCode() ?: 0)
        result = 31 * result + (mailBoxCustomerNumber?.hashCode() ?: 0)
        result = 31 * result + isDefault.hashCode()
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + countryCode.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (telephone?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (zipCode?.hashCode() ?: 0)
        result = 31 * result + (region?.hashCode() ?: 0)
        // contentHashCode matches contentEquals, so mailboxes that are equal also hash alike in
        // sets and maps.
        result = 31 * result + availableServices.contentHashCode()
        return result
    }
}
