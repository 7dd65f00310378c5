/*
 * Defines the calls the package payment presenter makes on its screen: promo code state and
 * progress, the charge breakdown, the unpaid package list, PayPal and card payment outcomes, and
 * enabled states of inputs and buttons.
 */
package com.galtaro.shopandshipmobile.ui.payment.paypackages

import payment.ChargeItem
import com.galtaro.shopandshipmobile.data.repository.model.PackageItem
import com.galtaro.shopandshipmobile.data.repository.network.model.PackagesPaymentResponse
import mvp2.View2

interface PackagePaymentView : View2 {

    /**
     * Called on every promo text change, before the new text is stored.
     */
    fun clearPromoError()

    /**
     * All charge parts are shown together with the applied promo code and its description.
     */
    fun showCreditCardDetails(
        shipmentCharges: ChargeItem,
        discount: ChargeItem,
        totalAmount: ChargeItem,
        totalAmountAfterTax: ChargeItem,
        additionalServices: ChargeItem,
        duties: ChargeItem,
        tax: ChargeItem,
        promoCode: String?,
        promoCodeDescription: String?
    )

    fun showPayPalError(error: Throwable)

    fun showInvalidPromo()

    fun showPaymentResult(data: PackagesPaymentResponse)

    fun clearPromoCode()

    fun showPaymentError(error: Throwable)

    /**
     * Called by submitPayment in sign-up flow when a stored payment method exists.
     */
    fun showPayPalRedirect()

    fun setSaveAsDefaultChecked(checked: Boolean)

    fun showUnpaidChargesEmpty()

    fun showUnpaidChargesError(error: Throwable)

    fun showUnpaidCharges(it: Array<PackageItem>)

    fun showPromoProgress()

    /**
     * Takes a nullable flag, unlike setPromoInputEnabled.
     */
    fun setPayButtonEnabled(enabled: Boolean?)

    /**
     * Receives a URL to open for PayPal approval.
     */
    fun showPayPal(url: String)

    fun setPromoAppliedVisible(visible: Boolean)

    /**
     * Enables or disables the apply promo button.
     */
    fun setApplyPromoEnabled(enabled: Boolean)

    fun hidePromoProgress()

    fun setPromoInputEnabled(enabled: Boolean)
}
