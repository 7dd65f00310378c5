/*
 * Derives a cost breakdown from one PackageItem at construction. It takes the first charge typed
 * as credit card and the first typed as customs, matched case-insensitively. Their details become
 * PackageChargeItems tagged with the shipment number, and the summary amounts and currencies come
 * from those charges and the item.
 */
package com.galtaro.shopandshipmobile.data.packages

import com.galtaro.shopandshipmobile.data.repository.model.PackageChargeItem
import com.galtaro.shopandshipmobile.data.repository.model.PackageItem

class PackageCostBreakdownImpl(packageItem: PackageItem) :
    PackageCostBreakdown {

    companion object {
        private const val PAYMENT_TYPE_CREDIT_CARD = "CC"
        private const val PAYMENT_TYPE_CUSTOMS = "CUSTOM"
        private const val PAYMENT_TYPE_CASH_ON_DELIVERY = "COD"
    }

    override val creditCardDetails: Array<PackageChargeItem>
    override val discount: Float
    override val discountCurrency: String?
    override val customsDetails: Array<PackageChargeItem>
    override val totalAmountAfterTax: Float
    override val shipmentCharges: Float
    override val additionalServices: Float
    override val onlinePayable: Float
    override val duties: Float
    override val totalAmount: Float
    override val tax: Float
    override val totalAmountAfterTaxCurrency:String?
    override val shipmentChargesCurrency: String?
    override val additionalServicesCurrency:String?
    override val onlinePayableCurrency: String?
    override val dutiesCurrency: String?
    override val totalAmountCurrency: String?
    override val taxCurrency: String?

    init {
        // Only the first matching charge counts. If none matches, the details stay empty and its
        // amounts become 0.
        val chargeItemCreditCard = packageItem.charges.firstOrNull {
            PAYMENT_TYPE_CREDIT_CARD.equals(it.type, true)
        }
        creditCardDetails =
            chargeItemCreditCard?.details?.map {
                PackageChargeItem.fromResponse(packageItem.shipmentNumber, it)
            }?.toTypedArray() ?: emptyArray()
        discount = chargeItemCreditCard?.discount ?: 0f
        discountCurrency = packageItem.currency

        val chargeItemCustoms = packageItem.charges.firstOrNull {
            PAYMENT_TYPE_CUSTOMS.equals(it.type, true)
        }
        customsDetails =
            chargeItemCustoms?.details?.map {
                PackageChargeItem.fromResponse(packageItem.shipmentNumber, it)
            }?.toTypedArray() ?: emptyArray()

        totalAmountAfterTax = packageItem.amountDisplay
        // Adds up credit-card detail amounts by serviceCode. For example, codes 10 (5.0), 10 (2.5)
        // and 0 (1.0) give shipmentCharges 7.5 and additionalServices 1.0. Other codes count
        // toward neither.
        shipmentCharges = creditCardDetails.filter { it.serviceCode == 10L }.map { it.amount }.sum()
        additionalServices = creditCardDetails.filter { it.serviceCode == 0L }.map { it.amount }.sum()
        onlinePayable = chargeItemCreditCard?.amount ?: 0f
        duties = chargeItemCustoms?.amount ?: 0f
        // Both totals equal amountDisplay, and tax is fixed at 0.
        totalAmount = packageItem.amountDisplay
        tax = 0f
        totalAmountAfterTaxCurrency = packageItem.currency
        shipmentChargesCurrency = packageItem.currency
        additionalServicesCurrency = packageItem.currency
        onlinePayableCurrency = packageItem.currency
        // Falls back to the item currency when there is no customs charge or its currency is null.
        dutiesCurrency = chargeItemCustoms?.currency ?: packageItem.currency
        totalAmountCurrency = packageItem.currency
        taxCurrency = packageItem.currency
    }
}
