/*
 * Cost breakdown of one package: detail lists for card and customs charges, summary amounts, and a
 * nullable currency for each amount.
 */
package com.galtaro.shopandshipmobile.data.packages

import com.galtaro.shopandshipmobile.data.repository.model.PackageChargeItem

interface PackageCostBreakdown {
    val creditCardDetails: Array<PackageChargeItem>
    /**
     * Discount has its own currency field, separate from the per-amount currencies below.
     */
    val discount: Float
    val discountCurrency: String?
    val customsDetails: Array<PackageChargeItem>
    val totalAmountAfterTax: Float
    val shipmentCharges: Float
    val additionalServices: Float
    val onlinePayable: Float
    val duties: Float

    val totalAmount: Float
    val tax: Float

    val totalAmountAfterTaxCurrency:String?
    val shipmentChargesCurrency:String?
    val additionalServicesCurrency:String?
    val onlinePayableCurrency:String?
    val dutiesCurrency:String?
    val totalAmountCurrency:String?
    val taxCurrency:String?
}
