/*
 * Adds up the cost breakdowns of many packages into one. Each PackageItem is wrapped in a
 * PackageCostBreakdownImpl, its amounts are summed into the matching totals, and its charge items
 * are merged into two ordered sets. The constructor does all the work once, so every property is
 * fixed after construction. Currencies are never summed or compared with each other; each one
 * keeps the value from the last package in the array.
 */
package com.galtaro.shopandshipmobile.data.packages

import com.galtaro.shopandshipmobile.data.repository.model.PackageChargeItem
import com.galtaro.shopandshipmobile.data.repository.model.PackageItem

/**
 * With an empty array every amount stays 0f, every currency stays null and both detail arrays are
 * empty.
 */
internal class PackagesCostBreakdownImpl(packageItems: Array<PackageItem>) :
    PackageCostBreakdown {
    override val onlinePayableCurrency: String?
    override val totalAmountCurrency: String?
    override val taxCurrency: String?
    override val additionalServicesCurrency: String?
    override val dutiesCurrency: String?
    override val shipmentChargesCurrency: String?
    override val totalAmountAfterTaxCurrency: String?
    override val discountCurrency: String?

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

    init {
        // The staging sets keep insertion order, but a merged item is removed and re-added, so it
        // moves to the end. For example, items A then B followed by a second A leave the order B,
        // A.
        val customsDetailsStaging = LinkedHashSet<PackageChargeItem>()
        val creditCardDetailsStaging = LinkedHashSet<PackageChargeItem>()

        var totalAmountAfterTaxInternal = 0f
        var totalAmountAfterTaxCurrencyInternal: String? = null
        var shipmentChargesInternal = 0f
        var shipmentChargesCurrencyInternal: String? = null
        var onlinePayableInternal = 0f
        var onlinePayableCurrencyInternal: String? = null
        var additionalServicesInternal = 0f
        var additionalServicesCurrencyInternal: String? = null
        var discountInternal = 0f
        var discountCurrencyInternal: String? = null
        var dutiesInternal = 0f
        var dutiesCurrencyInternal: String? = null
        var totalAmountInternal = 0f
        var totalAmountCurrencyInternal: String? = null
        var taxInternal = 0f
        var taxCurrencyInternal: String? = null

        packageItems.forEach { packageItem ->
            val packagesCostBreakdownImpl = PackageCostBreakdownImpl(packageItem)
            // A charge item equal to one already staged is folded into it: the staged entry is
            // found by equality and replaced by the new item plus the staged amount, using the
            // PackageChargeItem plus operator. Any other item is staged as is.
            packagesCostBreakdownImpl.creditCardDetails.forEach { packageChargeItem ->
                if (creditCardDetailsStaging.contains(packageChargeItem)) {
                    // The old entry must be removed first, because a set ignores an add of an
                    // element equal to one it already holds.
                    val valueToUpdate = creditCardDetailsStaging
                        .first { it == packageChargeItem }
                    creditCardDetailsStaging
                        .remove(valueToUpdate)
                    creditCardDetailsStaging.add(
                        packageChargeItem + valueToUpdate.amount
                    )
                } else {
                    creditCardDetailsStaging.add(packageChargeItem)
                }
            }
            // Customs items are merged the same way as the credit card items above, in their own
            // set.
            packagesCostBreakdownImpl.customsDetails.forEach { packageChargeItem ->
                if (customsDetailsStaging.contains(packageChargeItem)) {
                    val valueToUpdate = customsDetailsStaging
                        .first { it == packageChargeItem }
                    customsDetailsStaging
                        .remove(valueToUpdate)
                    customsDetailsStaging.add(
                        packageChargeItem + valueToUpdate.amount
                    )
                } else {
                    customsDetailsStaging.add(packageChargeItem)
                }
            }
            // Each amount is a running sum, and each currency is overwritten for every package.
            // For example, tax 2.5 in one package and 4.0 in the next give tax 6.5 with the second
            // package's tax currency.
            totalAmountAfterTaxInternal += packagesCostBreakdownImpl.totalAmountAfterTax
            totalAmountAfterTaxCurrencyInternal =
                packagesCostBreakdownImpl.totalAmountAfterTaxCurrency
            shipmentChargesInternal += packagesCostBreakdownImpl.shipmentCharges
            shipmentChargesCurrencyInternal = packagesCostBreakdownImpl.shipmentChargesCurrency
            onlinePayableInternal += packagesCostBreakdownImpl.onlinePayable
            onlinePayableCurrencyInternal = packagesCostBreakdownImpl.onlinePayableCurrency
            additionalServicesInternal += packagesCostBreakdownImpl.additionalServices
            additionalServicesCurrencyInternal =
                packagesCostBreakdownImpl.additionalServicesCurrency
            discountInternal += packagesCostBreakdownImpl.discount
            discountCurrencyInternal = packagesCostBreakdownImpl.discountCurrency
            dutiesInternal += packagesCostBreakdownImpl.duties
            dutiesCurrencyInternal = packagesCostBreakdownImpl.dutiesCurrency
            totalAmountInternal += packagesCostBreakdownImpl.totalAmount
            totalAmountCurrencyInternal = packagesCostBreakdownImpl.totalAmountCurrency
            taxInternal += packagesCostBreakdownImpl.tax
            taxCurrencyInternal = packagesCostBreakdownImpl.taxCurrency
        }
        // The sets are copied into arrays only after every package is processed, so the arrays
        // follow staging order.
        customsDetails = customsDetailsStaging.toTypedArray()
        creditCardDetails = creditCardDetailsStaging.toTypedArray()

        // The vals are assigned once from the locals at the end, because a val property cannot be
        // added to inside the loop.
        totalAmountAfterTax = totalAmountAfterTaxInternal
        totalAmountAfterTaxCurrency = totalAmountAfterTaxCurrencyInternal
        shipmentCharges = shipmentChargesInternal
        shipmentChargesCurrency = shipmentChargesCurrencyInternal
        onlinePayable = onlinePayableInternal
        onlinePayableCurrency = onlinePayableCurrencyInternal
        additionalServices = additionalServicesInternal
        additionalServicesCurrency = additionalServicesCurrencyInternal
        discount = discountInternal
        discountCurrency = discountCurrencyInternal
        duties = dutiesInternal
        dutiesCurrency = dutiesCurrencyInternal
        totalAmount = totalAmountInternal
        totalAmountCurrency = totalAmountCurrencyInternal
        tax = taxInternal
        taxCurrency = taxCurrencyInternal
    }
}
