/*
 * Declares what the membership payment screen must show: price and plan details, payment options,
 * the promo input's state and errors, discount results, a PayPal URL and payment success. It
 * extends View2, which supplies the loading and message calls the presenter also makes on the
 * view.
 */
package app.membership.payment

import com.galtaro.shopandshipmobile.data.repository.model.PaymentMethodItem
import com.galtaro.shopandshipmobile.data.repository.network.model.MembershipPlanResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.PlanPaymentResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.SubscriptionDiscountResponse
import mvp2.View2
import payment.ChargeItem

interface MembershipPaymentView : View2 {
    fun setSaveAsDefaultChecked(isChecked: Boolean)
    /**
     * The presenter calls this on every promo text change, before the new text reaches the view
     * model.
     */
    fun clearPromoError()
    fun setApplyPromoEnabled(isEnabled: Boolean)
    fun showPrice(item: ChargeItem)
    /**
     * card may be null.
     */
    fun showPaymentOptions(isVisiblePaypal: Boolean, isVisibleDefault: Boolean, card: PaymentMethodItem?)
    fun setPromoAppliedVisible(isVisible: Boolean)
    fun showPromoError(t: Throwable)
    fun showDiscountArea()
    fun hidePromoProgress()
    fun setAutoRenewChecked(isChecked: Boolean)
    fun showPlan(planResponse: MembershipPlanResponse)
    /**
     * Both this and showPlanDetails take the discount response and the payment method in use, which can
     * be null.
     */
    fun showPromoFieldError(
        planResponse: MembershipPlanResponse,
        subscriptionDiscountResponse: SubscriptionDiscountResponse?,
        paymentMethodItem: PaymentMethodItem?
    )
    fun showPlanDetails(
        planResponse: MembershipPlanResponse,
        subscriptionDiscountResponse: SubscriptionDiscountResponse?,
        paymentMethodItem: PaymentMethodItem?
    )
    /**
     * Takes a nullable state, unlike setPromoInputEnabled, which needs a value.
     */
    fun setPayButtonEnabled(isEnabled: Boolean?)
    fun showError(t: Throwable)
    /**
     * Unlike showPlanDetails, the discount here is non-null, while paymentMethodItem may still be
     * null.
     */
    fun showDiscount(subscriptionDiscountResponse: SubscriptionDiscountResponse, paymentMethodItem: PaymentMethodItem?)
    fun showPayPal(payPalUrl: String)
    fun setPromoInputEnabled(isEnabled: Boolean)
    fun showPromoProgress()
    fun showPaymentSuccess(planPaymentResponse: PlanPaymentResponse)
}
