/*
 * Holds one package's shipment, weight, payment and delivery details, and flattens it into an
 * Android Parcel and rebuilds it from one. writeToParcel writes every property in declaration
 * order, and createFromParcel reads them back in that same order, passing them to the constructor
 * by position. Adding, removing or reordering a property therefore needs the same change in both
 * places. History entries and charges use their own parcel code, framed by counts and presence
 * markers.
 */
package com.galtaro.shopandshipmobile.data.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.galtaro.shopandshipmobile.data.repository.network.model.PackageChargeResponse
import java.util.Date

data class PackageItem(
    val packageId: Long,
    val shipmentNumber: String,
    val shipmentForeignNumber: String?,
    val currentStatus: String?,
    val originCountryCode: String,
    val destinationCountryCode: String,
    val destinationCity: String?,
    val originCountry: String,
    val weight: Float,
    val weightUnit: String,
    val supplier: String?,
    val description: String,
    val amountToPay: Float = 0f,
    val amountDisplay: Float = 0f,
    val discount: Float = 0f,
    val currency: String?,
    val isUnpaid: Boolean,
    val isPayable: Boolean,
    val actualDeliveryDate: Date?,
    val expectedDeliveryDate: Date?,
    val history: Array<LandaNixItem>,
    val lastActionItem: LandaNixItem? = null,
    val firstActionItem: LandaNixItem? = null,
    val trackingProgress: Int = 0,
    val isDelivered: Boolean = false,
    val charges: Array<PackageChargeResponse>
) : Parcelable {

    /**
     * Booleans become 0 or 1 ints. The optional action items get a 1 or 0 marker first, so the
     * reader knows whether to call a creator before it reads an item.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(packageId)
        parcel.writeString(shipmentNumber)
        parcel.writeString(shipmentForeignNumber)
        parcel.writeString(currentStatus)
        parcel.writeString(originCountryCode)
        parcel.writeString(destinationCountryCode)
        parcel.writeString(destinationCity)
        parcel.writeString(originCountry)
        parcel.writeFloat(weight)
        parcel.writeString(weightUnit)
        parcel.writeString(supplier)
        parcel.writeString(description)
        parcel.writeFloat(amountToPay)
        parcel.writeFloat(amountDisplay)
        parcel.writeFloat(discount)
        parcel.writeString(currency)
        parcel.writeInt(if (isUnpaid) 1 else 0) // Write boolean as Int
        parcel.writeInt(if (isPayable) 1 else 0) // Write boolean as Int
        // Dates go through Java serialization, and a null date is written and read back as null,
        // which matches the nullable Date? casts on the reading side.
        parcel.writeSerializable(actualDeliveryDate)
        parcel.writeSerializable(expectedDeliveryDate)
        parcel.writeInt(history.size)
        // Each history entry is written back to back after its count, so the LandaNixItem
        // layout must read back exactly what its writeToParcel wrote, or every later field shifts.
        history.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(if (lastActionItem != null) 1 else 0) // Presence marker
        lastActionItem?.writeToParcel(parcel, 0)
        parcel.writeInt(if (firstActionItem != null) 1 else 0) // Presence marker
        firstActionItem?.writeToParcel(parcel, 0)
        parcel.writeInt(trackingProgress)
        parcel.writeInt(if (isDelivered) 1 else 0) // Write boolean as Int
        // Charges use the same count-then-entries framing as history: two charges write 2,
        // followed by two charge records.
        parcel.writeInt(charges.size)
        charges.forEach { it.writeToParcel(parcel, 0) }
    }

    /**
     * Zero says the parcel carries no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so the framework finds the creator as the Parcelable contract
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<PackageItem> {
        override fun createFromParcel(parcel: Parcel): PackageItem {
            // Arguments are positional, so each read must match the parameter in the same slot.
            // Defaulted parameters such as amountToPay still take the parcel value. The !! reads
            // throw if a null string comes back, which only a misaligned parcel would produce.
            return PackageItem(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readString(),
                parcel.readInt() != 0, // Read boolean as Int
                parcel.readInt() != 0, // Read boolean as Int
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                Array(parcel.readInt()) {
                    // The count read just before sizes the array, and this initializer runs once
                    // per index in order. With a count of 2, the next two records become
                    // history[0] and history[1].
                    LandaNixItem.CREATOR.createFromParcel(parcel) as LandaNixItem
                },
                if (parcel.readInt() != 0) LandaNixItem.CREATOR.createFromParcel(parcel) as LandaNixItem else null,
                if (parcel.readInt() != 0) LandaNixItem.CREATOR.createFromParcel(parcel) as LandaNixItem else null,
                parcel.readInt(),
                parcel.readInt() != 0, // Read boolean as Int
                Array(parcel.readInt()) {
                    // Charges are read last because they were written last, after isDelivered.
                    PackageChargeResponse.CREATOR.createFromParcel(parcel) as PackageChargeResponse
                }
            )
        }

        /**
         * Used to size arrays of this type; every entry starts as null.
         */
        override fun newArray(size: Int): Array<PackageItem?> {
            return arrayOfNulls(size)
        }
    }
}
