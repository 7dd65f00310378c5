/*
 * Lists what the payment sign-up screen must accept: enabling and visibility toggles for promo,
 * auto options and Next, error reporters, summaries of plan, discount and payment method, card
 * display, and navigation to info pages or a PayPal URL. The presenter calls only part of it
 * directly, and hideLoading comes through View2.
 */
package com.galtaro.shopandshipmobile.ui.signup.step.payment

import com.galtaro.shopandshipmobile.data.repository.network.model.DiscountResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.SubscriptionDiscountResponse
import com.galtaro.shopandshipmobile.ui.signup.MembershipPlanModel
import mvp2.View2

interface PaymentView : View2 {

    fun setPromoAppliedVisible(visible: Boolean)
    fun setAutoOptionsEnabled(enabled: Boolean)

    /**
     * Same parameters as showPaymentSummary; the discount may be null.
     */
    fun showDiscountSummary(
            membershipPlanModel: com.galtaro.shopandshipmobile.ui.signup.MembershipPlanModel,
            discountResponse: DiscountResponse?,
            paymentMethod: PaymentViewModel.PaymentMethod)

    fun hidePromoSection()

    fun showSubscriptionDiscount(discountResponse: SubscriptionDiscountResponse, paymentMethod: PaymentViewModel.PaymentMethod)

    fun showPaymentMethodUnsupportedError()
    fun showDiscountArea()

    /**
     * Called on every promo text change, before the new code is stored.
     */
    fun clearPromoError()

    fun showPromoCodeLoading()

    fun hidePromoLoading()

    fun showPaymentError(error: Throwable?)

    fun openPayPalUrl(url: String)

    fun showAutoPayMandatoryError()

    fun showPayPal()

    fun showPaymentOptionsError()

    fun showErrorDialog(error: Throwable)

    fun selectPaymentMethod(method: PaymentViewModel.PaymentMethod)

    fun showAutoPayAndSaveMandatoryError()
    fun showCreditCard(model: PaymentCreditCardModel)

    fun clearPromoCode()

    fun showSaveMethodMandatoryError()

    fun setApplyPromoEnabled(enabled: Boolean)

    /**
     * Called when save-card is unchecked, together with uncheckAutoRenew, so auto payment
     * is unchecked.
     */
    fun uncheckAutoPayment()

    /**
     * Only updates the checkbox; the presenter has already set enableAutoRenew to false before
     * calling it.
     */
    fun uncheckAutoRenew()

    fun setAutoPaymentVisible(visible: Boolean)

    fun setNextEnabled(enabled: Boolean)

    fun setPromoInputEnabled(enabled: Boolean)

    /**
     * Each of these three info pages is opened by its own click stream in bindInfoClicks.
     */
    fun openInfoPagePlans()

    fun openInfoPageAutoPayment()

    fun openInfoPageAutoRenew()

    /**
     * Called by both method selections, just before showPaymentSummary.
     */
    fun hideDiscountArea()

    /**
     * Receives the view model's current discount, which may be null if none has been loaded.
     */
    fun showPaymentSummary(membershipPlanModel: com.galtaro.shopandshipmobile.ui.signup.MembershipPlanModel, discountResponse: DiscountResponse?, paymentMethod: PaymentViewModel.PaymentMethod)

    fun hideFlexInfo()

    fun showPlan(model: com.galtaro.shopandshipmobile.ui.signup.MembershipPlanModel)

    fun showPromoCodeError(error: Throwable)

    fun showPaymentMethod(model: com.galtaro.shopandshipmobile.ui.signup.MembershipPlanModel, method: PaymentViewModel.PaymentMethod)
}
