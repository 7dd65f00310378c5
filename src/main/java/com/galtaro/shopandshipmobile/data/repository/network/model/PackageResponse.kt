/*
 * Describes one tracked shipment as read from JSON through Gson's @SerializedName keys, with
 * nested arrays of charge entries and history entries. Because a data class would compare and hash
 * those two arrays by reference, equals and hashCode are written out by hand to use array
 * contents. Any new constructor field must be added to both methods, since these overrides replace
 * the generated ones and would otherwise ignore it.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

/**
 * The five parameters without defaults (shipmentNumber, hawbid, originCountryCode,
 * destinationCountryCode, shipmentDescription) must be passed by every constructor call. All other
 * parameters may be omitted and fall back to null, zero, false or an empty array.
 */
data class PackageResponse(
    @SerializedName("shipmentNumber")
    internal var shipmentNumber: String,
    @SerializedName("hawbid")
    internal var hawbid: Long,
    @SerializedName("shipmentForeignNumber")
    internal var shipmentForeignNumber: String? = null,
    @SerializedName("currentStatus")
    internal var currentStatus: String? = null,
    @SerializedName("originCountryCode")
    internal var originCountryCode: String,
    @SerializedName("originCountry")
    internal var originCountry: String? = null,
    @SerializedName("originCity")
    internal var originCity: String? = null,
    @SerializedName("destinationCountryCode")
    internal var destinationCountryCode: String,
    @SerializedName("destinationCountry")
    internal var destinationCountry: String? = null,
    @SerializedName("destinationCity")
    internal var destinationCity: String? = null,
    @SerializedName("supplier")
    internal var supplier: String? = null,
    @SerializedName("shipperName")
    internal var shipperName: String? = null,
    @SerializedName("shipperAddress")
    internal var shipperAddress: String? = null,
    @SerializedName("consigneeName")
    internal var consigneeName: String? = null,
    @SerializedName("consigneeAddress")
    internal var consigneeAddress: String? = null,
    @SerializedName("shipmentDescription")
    internal var shipmentDescription: String,
    @SerializedName("pieces")
    internal var pieces: Int = 0,
    @SerializedName("weight")
    internal var weight: Float = 0f,
    @SerializedName("weightUnit")
    internal var weightUnit: String? = null,
    @SerializedName("expectedDeliveryDate")
    internal var expectedDeliveryDate: String? = null,
    @SerializedName("actualDeliveryDate")
    internal var actualDeliveryDate: String? = null,
    @SerializedName("deliveredTo")
    internal var deliveredTo: String? = null,
    @SerializedName("hasFinalStatus")
    internal var hasFinalStatus: Boolean = false,
    @SerializedName("charges")
    internal var charges: Array<PackageChargeResponse> = arrayOf(),
    @SerializedName("history")
    internal var history: Array<LandaNixResponse> = arrayOf(),
    @SerializedName("trackingProgress")
    internal var trackingProgress: Int = 0
) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        // Returning early for the same instance skips all field comparisons.
        if (this === other) return true
        // Comparing exact classes also handles a null argument, because other?.javaClass is then
        // null and cannot match.
        if (javaClass != other?.javaClass) return false

        // After the class check this cast cannot fail, and it smart-casts other so its fields can
        // be read below.
        other as PackageResponse

        // Each field is compared with ==. For nullable fields this treats two nulls as equal and a
        // null against a value as unequal.
        if (shipmentNumber != other.shipmentNumber) return false
        if (hawbid != other.hawbid) return false
        if (shipmentForeignNumber != other.shipmentForeignNumber) return false
        if (currentStatus != other.currentStatus) return false
        if (originCountryCode != other.originCountryCode) return false
        if (originCountry != other.originCountry) return false
        if (originCity != other.originCity) return false
        if (destinationCountryCode != other.destinationCountryCode) return false
        if (destinationCountry != other.destinationCountry) return false
        if (destinationCity != other.destinationCity) return false
        if (supplier != other.supplier) return false
        if (shipperName != other.shipperName) return false
        if (shipperAddress != other.shipperAddress) return false
        if (consigneeName != other.consigneeName) return false
        if (consigneeAddress != other.consigneeAddress) return false
        if (shipmentDescription != other.shipmentDescription) return false
        if (pieces != other.pieces) return false
        if (weight != other.weight) return false
        if (weightUnit != other.weightUnit) return false
        if (expectedDeliveryDate != other.expectedDeliveryDate) return false
        if (actualDeliveryDate != other.actualDeliveryDate) return false
        if (deliveredTo != other.deliveredTo) return false
        if (hasFinalStatus != other.hasFinalStatus) return false
        // contentEquals compares elements pairwise in order, so the same charges listed in a
        // different order make the objects unequal.
        if (!charges.contentEquals(other.charges)) return false
        if (!history.contentEquals(other.history)) return false
        // The last field's comparison is returned directly instead of through one more if.
        return trackingProgress == other.trackingProgress
    }

    override fun hashCode(): Int {
        // shipmentNumber is non-null, so its hash seeds the result without a null check.
        var result = shipmentNumber.hashCode()
        // Each step multiplies by 31 and adds the next field's hash, in the same field order that
        // equals uses. For example, a seed of 5 and a hawbid hash of 7 give 31 * 5 + 7 = 162. Int
        // overflow simply wraps around.
        result = 31 * result + hawbid.hashCode()
        // A null nullable field adds 0, matching equals, where two nulls count as equal.
        result = 31 * result + (shipmentForeignNumber?.hashCode() ?: 0)
        result = 31 * result + (currentStatus?.hashCode() ?: 0)
        result = 31 * result + originCountryCode.hashCode()
        result = 31 * result + (originCountry?.hashCode() ?: 0)
        result = 31 * result + (originCity?.hashCode() ?: 0)
        result = 31 * result + destinationCountryCode.hashCode()
        result = 31 * result + (destinationCountry?.hashCode() ?: 0)
        result = 31 * result + (destinationCity?.hashCode() ?: 0)
        result = 31 * result + (supplier?.hashCode() ?: 0)
        result = 31 * result + (shipperName?.hashCode() ?: 0)
        result = 31 * result + (shipperAddress?.hashCode() ?: 0)
        result = 31 * result + (consigneeName?.hashCode() ?: 0)
        result = 31 * result + (consigneeAddress?.hashCode() ?: 0)
        result = 31 * result + shipmentDescription.hashCode()
        // An Int serves as its own hash, so it is added directly.
        result = 31 * result + pieces
        result = 31 * result + weight.hashCode()
        result = 31 * result + (weightUnit?.hashCode() ?: 0)
        result = 31 * result + (expectedDeliveryDate?.hashCode() ?: 0)
        result = 31 * result + (actualDeliveryDate?.hashCode() ?: 0)
        result = 31 * result + (deliveredTo?.hashCode() ?: 0)
        result = 31 * result + hasFinalStatus.hashCode()
        // contentHashCode hashes the elements in order, in line with contentEquals above. Equal
        // arrays therefore give equal hashes.
        result = 31 * result + charges.contentHashCode()
        result = 31 * result + history.contentHashCode()
        result = 31 * result + trackingProgress
        return result
    }
}
