/*
 * Holds the state of a membership payment screen and replays it to whichever view is attached, so
 * results that arrive while no view is present are still shown later. Callers push in events
 * (processing, success, errors, a PayPal redirect URL, discount responses). Each method stores the
 * value and shows it at once if a view exists. Errors and the redirect URL are cleared once shown.
 * onViewAttached rebuilds the whole screen from these fields, while validSubject,
 * findPaymentMethodId and isFree derive payment readiness, the method id and the price from the
 * stored card, options and discount.
 */
package app.membership.payment

import android.util.Log
import cardvalidation.isValid
import com.galtaro.shopandshipmobile.data.repository.model.PaymentMethodItem
import com.galtaro.shopandshipmobile.data.repository.network.model.MembershipPlanResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.PaymentOptionsResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.PlanPaymentResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.SubscriptionDiscountResponse
import com.galtaro.shopandshipmobile.ui.signup.step.payment.PaymentCreditCardModel
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import mvp2.BasePresenter
import payment.ChargeItem
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

class MembershipPaymentViewModel(
    private val paypalOnly: Boolean,
    private val paymentMethod: PaymentMethodItem?,
    private val plan: MembershipPlanResponse,
    private val totalCharges: ChargeItem
) : BasePresenter<MembershipPaymentView>() {

    private var loading = false
    private var paymentResult: PlanPaymentResponse? = null
    private var paymentError: Throwable? = null
    private var creditCard: PaymentCreditCardModel? = null
    /**
     * Starts at false so a new subscriber gets the current validity at once; init and
     * setCreditCard drive it afterwards.
     */
    private val validSubject: Subject<Boolean> = BehaviorSubject.createDefault(false)
    private var saveAsDefault = false
    private var autoRenew = false
    private var payEnabled = false
    private var cardValid = false
    private var discountApplied = false
    private var ready = false
    private var redirectUrl: String? = null
    private var submitError: Throwable? = null
    private var paymentOptions: PaymentOptionsResponse? = null
    private var applyPromoEnabled = false
    private var discount: SubscriptionDiscountResponse? = null
    private var promoCode = ""
    private var needsPaymentMethod = false

    /**
     * PayPal-only, or a saved payment method, counts as valid with no card. With neither,
     * needsPaymentMethod is set and validity waits for setCreditCard.
     */
    init {
        when {
            paypalOnly -> validSubject.onNext(true)
            paymentMethod == null -> needsPaymentMethod = true
            else -> validSubject.onNext(true)
        }
    }

    /**
     * Clearing ready stops onViewAttached from restoring the overlay. The error is kept only when
     * no view is attached, and is then shown once on the next attach.
     */
    fun showSubmitError(error: Throwable) {
        submitError = error
        ready = false
        view?.let {
            it.showError(error)
            submitError = null
        }
    }

    /**
     * Same pattern as showSubmitError but clears loading; an undelivered error is shown once by
     * onViewAttached and then dropped.
     */
    fun showPaymentError(error: Throwable) {
        paymentError = error
        loading = false
        view?.let {
            it.showError(error)
            paymentError = null
        }
    }

    /**
     * paymentResult is never cleared, so every later attach shows the success again unless loading
     * is set or a redirect or submit error is pending.
     */
    fun onPaymentSuccess(result: PlanPaymentResponse) {
        paymentResult = result
        loading = false
        view?.showPaymentSuccess(result)
    }

    fun setSaveAsDefault(valid: Boolean) {
        saveAsDefault = valid
    }

    fun setCreditCard(creditCard: PaymentCreditCardModel?) {
        this.creditCard = creditCard
        // A null card emits false.
        validSubject.onNext(creditCard?.isValid() ?: false)
    }

    fun setPromoCode(promoCode: String) {
        this.promoCode = promoCode
    }

    fun onDiscountApplied(subscriptionDiscountResponse: SubscriptionDiscountResponse) {
        Log.e("subscriptionDiscount", "" + subscriptionDiscountResponse.toString())
        view?.showDiscountArea()
        view?.showDiscount(subscriptionDiscountResponse, paymentMethod)
    }

    fun resetScreen() {
        view?.clearPromoError()
        view?.setApplyPromoEnabled(false)
        view?.setPromoInputEnabled(false)
        view?.showPromoProgress()
    }

    fun showProcessing() {
        loading = true
        view?.showLoading()
    }

    /**
     * ready takes precedence over every other state in onViewAttached until showSubmitError or
     * showRedirectUrl clears it.
     */
    fun showLoadingOverlay() {
        ready = true
        view?.showLoading()
    }

    override fun onViewAttached() {
        val v = view ?: return
        v.setPayButtonEnabled(payEnabled)
        v.showPrice(totalCharges)
        v.showPlan(plan)
        v.setSaveAsDefaultChecked(saveAsDefault)
        v.setAutoRenewChecked(autoRenew)

        // Order matters: the overlay first, then payment progress or outcome, then a pending
        // redirect before a submit error. If both a redirect and a submit error are pending, this
        // attach opens only PayPal and the error is shown on the next attach.
        when {
            ready -> v.showLoading()

            redirectUrl == null && submitError == null -> {
                if (loading) {
                    v.showLoading()
                } else {
                    v.hideLoading()
                    when {
                        // A stored result wins over a stored payment error.
                        paymentResult != null -> v.showPaymentSuccess(paymentResult!!)
                        paymentError != null -> {
                            v.showError(paymentError!!)
                            paymentError = null
                        }
                    }
                }
            }

            else -> {
                v.hideLoading()
                when {
                    redirectUrl != null -> {
                        v.showPayPal(redirectUrl!!)
                        redirectUrl = null
                    }

                    submitError != null -> {
                        v.showError(submitError!!)
                        submitError = null
                    }
                }
            }
        }

        v.showPaymentOptions(paypalOnly, needsPaymentMethod, paymentMethod)
        v.setApplyPromoEnabled(applyPromoEnabled)
    }

    fun setSubscriptionDiscount(subscriptionDiscountResponse: SubscriptionDiscountResponse) {
        this.discount = subscriptionDiscountResponse
        view?.hidePromoProgress()
        discount?.let {
            // Only a price lower than the plan amount takes this branch. An equal or higher amount
            // enables the apply button and the promo input.
            if (it.amountAfterDiscount < plan.amount) {
                view?.setApplyPromoEnabled(false)
                view?.setPromoInputEnabled(false)
                view?.showPlanDetails(plan, it, paymentMethod)
                view?.setPromoAppliedVisible(true)
            } else {
                view?.setApplyPromoEnabled(true)
                view?.setPromoInputEnabled(true)
                view?.showPromoFieldError(plan, it, paymentMethod)
                view?.setPromoAppliedVisible(false)
            }
        }
    }

    fun clearDiscount() {
        discount = null
        // With the discount gone, applying is allowed only if a promo code was entered.
        view?.setApplyPromoEnabled(promoCode.isNotEmpty())
        view?.setPromoInputEnabled(true)
        // discount is null here, so the plan details are shown without a discount.
        view?.showPlanDetails(plan, discount, paymentMethod)
        view?.setPromoAppliedVisible(false)
    }

    fun getValidSubject(): Subject<Boolean> = this.validSubject

    fun getCreditCard(): PaymentCreditCardModel? = this.creditCard

    fun isCardValid(): Boolean = cardValid

    /**
     * Returns 0 when no options are stored or nothing matches. The loop never breaks, so if
     * several methods match, the last one in the list wins.
     */
    fun findPaymentMethodId(): Long {
        var paymentMethodId = 0L
        paymentOptions?.paymentMethods?.let { paymentMethods ->
            when (paypalOnly) {
                true -> paymentMethods.forEach { paymentMethod ->
                    if (paymentMethod.name.equals("paypal", true)) {
                        paymentMethodId = paymentMethod.id
                    }
                }
                false -> paymentMethods.forEach { paymentMethod ->
                    paymentMethod.validationRegex?.let {
                        try {
                            val pattern = Pattern.compile(paymentMethod.validationRegex)
                            // Spaces are stripped and matches() needs the whole number to fit, so
                            // "4111 1111" is tested as "41111111".
                            if(pattern.matcher(creditCard!!.cardNumber.replace(" ", "")).matches())
                                paymentMethodId = paymentMethod.id

                        } catch (e: PatternSyntaxException) {
                            // A method with an invalid pattern is skipped
                        }
                    }
                }
            }
        }
        return paymentMethodId
    }

    fun getPlan(): MembershipPlanResponse = this.plan

    fun getPromoCode(): String = promoCode

    fun isDiscountApplied(): Boolean = discountApplied

    fun isAutoRenew(): Boolean = this.autoRenew

    fun isMissingPaymentMethod(): Boolean = needsPaymentMethod

    fun isPaypalOnly(): Boolean = paypalOnly

    fun isSaveAsDefault(): Boolean = this.saveAsDefault

    fun isFree(): Boolean {
        // With no discount the plan price is used, e.g. a discount to 0.0 makes the plan free
        // while the plan amount itself is 10.0. The comparison is an exact float equality.
        val amount = discount?.amountAfterDiscount ?: plan.amount
        return amount == 0.0f
    }

    /**
     * Stored so that onViewAttached can restore the button state.
     */
    fun setApplyPromoEnabled(applyPromoEnabled: Boolean) {
        this.applyPromoEnabled = applyPromoEnabled
        view?.setApplyPromoEnabled(applyPromoEnabled)
    }

    fun setAutoRenew(autoRenew: Boolean) {
        this.autoRenew = autoRenew
    }

    /**
     * Re-opens the promo input; applying is allowed again only if a code is entered.
     */
    fun showDiscountError(error: Throwable) {
        view?.setApplyPromoEnabled(promoCode.isNotEmpty())
        view?.setPromoInputEnabled(true)
        view?.hidePromoProgress()
        view?.showPromoError(error)
    }

    override fun onViewDetached() {}

    /**
     * Stored so that onViewAttached can restore the button state after reattach.
     */
    fun setPayEnabled(payEnabled: Boolean) {
        this.payEnabled = payEnabled
        view?.setPayButtonEnabled(payEnabled)
    }

    /**
     * Clears ready so the overlay is not restored. The URL is kept only if no view is attached,
     * and is opened once on the next attach.
     */
    fun showRedirectUrl(url: String) {
        this.redirectUrl = url
        this.ready = false
        view?.let {
            it.showPayPal(url)
            redirectUrl = null
        }
    }
}
