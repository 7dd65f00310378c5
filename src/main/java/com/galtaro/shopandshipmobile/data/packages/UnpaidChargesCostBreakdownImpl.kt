/*
 * Adds up the unpaid charges of several shipments into one cost breakdown, computed once in the
 * constructor and read-only afterwards. The init block walks each UnpaidChargeResponse in order.
 * For each one it adds per-response amounts from the private get helpers into local accumulators
 * and collects customs and credit-card detail items into ordered sets. After the loop the locals
 * are copied into the overridden vals, so every property is fixed at construction. Charges are
 * told apart by their type string, matched case-insensitively against the two companion constants.
 */
package com.galtaro.shopandshipmobile.data.packages

import com.galtaro.shopandshipmobile.data.repository.model.PackageChargeItem
import com.galtaro.shopandshipmobile.data.repository.network.model.PackageChargeDetailsResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.UnpaidChargeResponse
import kotlin.math.abs

/**
 * With an empty array every amount stays 0, every currency stays null and both detail arrays are
 * empty.
 */
class UnpaidChargesCostBreakdownImpl(unpaidCharges: Array<UnpaidChargeResponse>) :
    PackageCostBreakdown {

    companion object {
        private const val PAYMENT_TYPE_CREDIT_CARD = "CC"
        private const val PAYMENT_TYPE_CUSTOMS = "CUSTOM"
    }

    override val customsDetails: Array<PackageChargeItem>
    override val creditCardDetails: Array<PackageChargeItem>

    override val totalAmountAfterTax: Float
    override val shipmentCharges: Float
    override val onlinePayable: Float
    override val additionalServices: Float
    override val discount: Float
    override val duties: Float
    override val totalAmount: Float
    override val tax: Float

    override val totalAmountAfterTaxCurrency: String?
    override val onlinePayableCurrency: String?
    override val shipmentChargesCurrency: String?
    override val discountCurrency: String?
    override val additionalServicesCurrency: String?
    override val dutiesCurrency: String?
    override val totalAmountCurrency: String?
    override val taxCurrency: String?

    init {
        // Linked sets drop detail items that compare equal and keep first-seen order in the
        // resulting arrays.
        val customsSet: MutableSet<PackageChargeItem> = linkedSetOf()
        val creditCardSet: MutableSet<PackageChargeItem> = linkedSetOf()

        var totalAmountAfterTax = 0.0f
        var shipmentCharges = 0.0f
        var onlinePayable = 0.0f
        var additionalServices = 0.0f
        var discount = 0.0f
        var duties = 0.0f
        var totalAmount = 0.0f
        var tax = 0.0f

        var totalAmountAfterTaxCurrency: String? = null
        var onlinePayableCurrency: String? = null
        var shipmentChargesCurrency: String? = null
        var discountCurrency: String? = null
        var additionalServicesCurrency: String? = null
        var dutiesCurrency: String? = null
        var totalAmountCurrency: String? = null
        var taxCurrency: String? = null

        unpaidCharges.forEach {
            totalAmountAfterTax += getTotalAmountAfterTax(it)
            shipmentCharges += getShipmentCharges(it)
            onlinePayable += getOnlinePayable(it)
            additionalServices += getAdditionalServices(it)
            discount += getDiscount(it)
            duties += getDuties(it)
            totalAmount += getTotalAmount(it)
            tax += getTax(it)

            // Each pass overwrites the currencies, so all eight end up with the first charge's
            // currency of the last response, or null if that response has no charges.
            totalAmountAfterTaxCurrency = getCurrency(it)
            shipmentChargesCurrency = getCurrency(it)
            onlinePayableCurrency = getCurrency(it)
            discountCurrency = getCurrency(it)
            additionalServicesCurrency = getCurrency(it)
            dutiesCurrency = getCurrency(it)
            totalAmountCurrency = getCurrency(it)
            taxCurrency = getCurrency(it)

            customsSet.addAll(getCustomsDetails(it))
            creditCardSet.addAll(getCreditCardDetails(it))
        }

        this.customsDetails = customsSet.toTypedArray()
        this.creditCardDetails = creditCardSet.toTypedArray()

        this.totalAmountAfterTax = totalAmountAfterTax
        this.shipmentCharges = shipmentCharges
        this.onlinePayable = onlinePayable
        this.additionalServices = additionalServices
        this.discount = discount
        this.duties = duties
        this.totalAmount = totalAmount
        this.tax = tax

        this.totalAmountAfterTaxCurrency = totalAmountAfterTaxCurrency
        this.onlinePayableCurrency = onlinePayableCurrency
        this.shipmentChargesCurrency = shipmentChargesCurrency
        this.discountCurrency = discountCurrency
        this.additionalServicesCurrency = additionalServicesCurrency
        this.dutiesCurrency = dutiesCurrency
        this.totalAmountCurrency = totalAmountCurrency
        this.taxCurrency = taxCurrency
    }

    /**
     * Only the first charge is read; the currencies of later charges are not compared.
     */
    private fun getCurrency(unpaidCharges: UnpaidChargeResponse): String? {
        return unpaidCharges.charges.firstOrNull()?.currency
    }

    /**
     * Sums the amounts of credit-card detail items with serviceCode 0. getShipmentCharges does the
     * same for serviceCode 10, so an item with any other code counts in neither.
     */
    private fun getAdditionalServices(unpaidCharges: UnpaidChargeResponse): Float {
        return getCreditCardDetails(unpaidCharges).filter { it.serviceCode == 0L }.map { it.amount }
            .sum()
    }

    /**
     * Uses only the first charge of type CC. If there is none, or its details are null, the result
     * is an empty array rather than null. Each item is tagged with the response's shipment number.
     */
    private fun getCreditCardDetails(unpaidCharges: UnpaidChargeResponse): Array<PackageChargeItem> {
        val paymentResponse =
            unpaidCharges.charges.firstOrNull { it.type.equals(PAYMENT_TYPE_CREDIT_CARD, true) }
        val paymentResponseDetails: Array<PackageChargeDetailsResponse>? =
            paymentResponse?.details
        return paymentResponseDetails?.map {
            PackageChargeItem.fromResponse(
                unpaidCharges.shipmentNumber,
                it
            )
        }?.toTypedArray() ?: emptyArray()
    }

    /**
     * Same lookup as getCreditCardDetails, but for the CUSTOM charge.
     */
    private fun getCustomsDetails(unpaidCharges: UnpaidChargeResponse): Array<PackageChargeItem> {
        val paymentResponse =
            unpaidCharges.charges.firstOrNull { it.type.equals(PAYMENT_TYPE_CUSTOMS, true) }
        return paymentResponse?.details?.map {
            PackageChargeItem.fromResponse(
                unpaidCharges.shipmentNumber,
                it
            )
        }?.toTypedArray() ?: emptyArray()
    }

    /**
     * Discounts of all charges are summed before abs is applied, so -4 and -1 give 5, while mixed
     * signs cancel first: -4 and 1 give 3.
     */
    private fun getDiscount(unpaidCharges: UnpaidChargeResponse): Float {
        return abs(unpaidCharges.charges.map { it.discount }.sum())
    }

    /**
     * Duties come from the top-level amount of the CUSTOM charge, not from its detail items; with
     * no such charge they count as 0.
     */
    private fun getDuties(unpaidCharges: UnpaidChargeResponse): Float {
        return unpaidCharges.charges.firstOrNull { it.type.equals(PAYMENT_TYPE_CUSTOMS, true) }?.amount
            ?: 0.0f
    }

    /**
     * Takes the first charge's amount whatever its type, so the result depends on the order of
     * charges in the response.
     */
    private fun getOnlinePayable(unpaidCharges: UnpaidChargeResponse): Float {
        return unpaidCharges.charges.firstOrNull()?.amount ?: 0.0f
    }

    private fun getShipmentCharges(unpaidCharges: UnpaidChargeResponse): Float {
        return getCreditCardDetails(unpaidCharges).filter { it.serviceCode == 10L }
            .map { it.amount }.sum()
    }

    /**
     * Sums every charge regardless of type. A CC charge of 5 and a CUSTOM charge of 3 give 8, of
     * which the 3 also counts as duties.
     */
    private fun getTotalAmount(unpaidCharges: UnpaidChargeResponse): Float {
        return unpaidCharges.charges.map { it.amount }.sum()
    }

    /**
     * Same sum as getTotalAmount, so both totals always match.
     */
    private fun getTotalAmountAfterTax(unpaidCharges: UnpaidChargeResponse): Float {
        return unpaidCharges.charges.map { it.amount }.sum()
    }

    /**
     * Returns a constant 0, so the summed tax is always 0.
     */
    private fun getTax(unpaidCharges: UnpaidChargeResponse): Float {
        return 0.0f
    }
}
