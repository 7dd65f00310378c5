/*
 * Pairs each summary amount of a PackageCostBreakdown with its currency as a ChargeItem. The
 * values are read once at construction, so later changes to the source are not reflected. Detail
 * lists and the discount are not carried over.
 */
package com.galtaro.shopandshipmobile.data.packages

import payment.ChargeItem

class PackageCostBreakdownDisplay(
    packageCostBreakdown: PackageCostBreakdown
) {
    val totalAmountAfterTax = ChargeItem(packageCostBreakdown.totalAmountAfterTax, packageCostBreakdown.totalAmountAfterTaxCurrency)

    val shipmentCharges = ChargeItem(packageCostBreakdown.shipmentCharges, packageCostBreakdown.shipmentChargesCurrency)
    /**
     * Built from onlinePayable and onlinePayableCurrency despite the different property name.
     */
    val payableOnline = ChargeItem(packageCostBreakdown.onlinePayable, packageCostBreakdown.onlinePayableCurrency)
    val additionalServices = ChargeItem(packageCostBreakdown.additionalServices, packageCostBreakdown.additionalServicesCurrency)
    val duties = ChargeItem(packageCostBreakdown.duties, packageCostBreakdown.dutiesCurrency)

    val totalAmount = ChargeItem(packageCostBreakdown.totalAmount, packageCostBreakdown.totalAmountCurrency)
    val tax = ChargeItem(packageCostBreakdown.tax, packageCostBreakdown.taxCurrency)
}
