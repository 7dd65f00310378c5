/*
 * Holds the payment step's choices on a presenter object. Each setter or callback updates a field
 * first and only then calls a view if one is attached, so changes made while detached are kept.
 * onViewAttached replays them all. The promo flow runs onDiscountLoading, then onDiscountLoaded or
 * onPromoCodeError, and applySubscriptionDiscount sets the discount that pricing reads. validate
 * gates submission on the loaded payment options and on optionId.
 */
package com.galtaro.shopandshipmobile.ui.signup.step.payment

import com.galtaro.shopandshipmobile.data.repository.network.model.DiscountResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.PaymentOptionsResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.SubscriptionDiscountResponse
import com.galtaro.shopandshipmobile.ui.signup.MembershipPlanModel
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException
import mvp2.BasePresenter

/**
 * Keeps the payment step's state (method, card, promo, discount, options and the three switches)
 * while no view is attached, and shows it again on every attach.
 */
class PaymentViewModel(val membershipPlan: MembershipPlanModel) : BasePresenter<PaymentView>() {

    enum class PaymentMethod {
        METHOD_CREDIT_CARD, METHOD_PAY_PAL
    }

    /**
     * Null until onPaymentOptionsLoaded, and null again after a failed load or
     * clearPaymentOptions; validate never passes while it is null.
     */
    private var paymentOptions: PaymentOptionsResponse? = null
    /**
     * Kept only to show the applied mark and the breakdown again on attach; the price is read from
     * discount instead.
     */
    private var subscriptionDiscount: SubscriptionDiscountResponse? = null
    /**
     * The card form's last report, passed in through updateNextEnabled.
     */
    private var nextEnabled = false
    /**
     * Remembered so the apply button can go back to its last state once a promo request ends.
     */
    private var promoButtonEnabled = false

    var promoCode: String = ""

    var creditCard: PaymentCreditCardModel = PaymentCreditCardModel()

    /**
     * The discount in the form the sign-up flow hands on with the payment; null until a promo code
     * is applied.
     */
    var discount: DiscountResponse? = null
        private set

    var paymentMethod: PaymentMethod = PaymentMethod.METHOD_CREDIT_CARD
        set(value) {
            // Taken before the assignment, because after it field already equals value. Setting
            // the same method again re-marks the selection but does not swap the panel.
            val changed = field != value
            field = value
            view?.selectPaymentMethod(value)
            if (changed) {
                // The card form for a card, the PayPal panel for PayPal.
                when (value) {
                    PaymentMethod.METHOD_CREDIT_CARD -> view?.showCreditCard(creditCard)
                    PaymentMethod.METHOD_PAY_PAL -> view?.showPayPal()
                }
            }
            // The Next state depends on the method, so it is shown again on every set.
            showNextEnabled()
        }

    /**
     * Auto payment and auto renew need a saved payment method, so their boxes are enabled only
     * while this is checked.
     */
    var saveCreditCard: Boolean = false
        set(value) {
            field = value
            view?.setAutoOptionsEnabled(value)
        }

    var enableAutoPayment: Boolean = false

    var enableAutoRenew: Boolean = false
        set(value) {
            field = value
            showRenewInfo()
        }

    /**
     * A plan costs nothing when its price, or the price after an applied discount, is zero or
     * below.
     */
    val isFreeMembershipPlan: Boolean
        get() = (discount?.amountAfterDiscount ?: membershipPlan.price) <= 0f

    /**
     * The id of the payment option the chosen method falls under: the PayPal option, or the card
     * option whose pattern the card number matches. 0 when the options are not loaded or none
     * matches.
     */
    val optionId: Long
        get() {
            // With no options loaded the result is 0, the same as when nothing matches.
            val methods = paymentOptions?.paymentMethods ?: return 0L
            var id = 0L
            when (paymentMethod) {
                // Every option is checked and a later match overwrites an earlier one, so the last
                // option named paypal, in any letter case, wins.
                PaymentMethod.METHOD_PAY_PAL -> methods.forEach {
                    if (it.name.equals("paypal", true)) id = it.id
                }
                PaymentMethod.METHOD_CREDIT_CARD -> methods.forEach { option ->
                    option.validationRegex?.let {
                        try {
                            // Spaces are stripped first, so "1234 5678" is tested as "12345678".
                            // matches() needs the whole number to fit the pattern, and options
                            // with no pattern are skipped.
                            if (Pattern.compile(it).matcher(creditCard.cardNumber.replace(" ", "")).matches()) {
                                id = option.id
                            }
                        } catch (e: PatternSyntaxException) {
                            // An option with a broken pattern matches no card.
                        }
                    }
                }
            }
            return id
        }

    /**
     * Checks what the payment options demand before anything is submitted, and shows the dialog for
     * the first demand that is not met.
     */
    fun validate(): Boolean {
        // Copied to a local so that the null check holds for the rest of the method.
        val options = paymentOptions
        if (options == null) {
            view?.showPaymentError(null)
            return false
        }
        // This check comes first, so when both are required and either one is missing, the single
        // combined message is shown.
        if (options.autoPayMandatory && options.paymentMethodSaveMandatory && !(enableAutoPayment && saveCreditCard)) {
            // Both auto payment and saving the method are required.
            view?.showAutoPayAndSaveMandatoryError()
            return false
        }
        if (options.autoPayMandatory && !enableAutoPayment) {
            // Auto payment is required.
            view?.showAutoPayMandatoryError()
            return false
        }
        if (options.paymentMethodSaveMandatory && !saveCreditCard) {
            view?.showSaveMethodMandatoryError()
            return false
        }
        // Free plans skip this check, so a price that drops to 0 after a promo passes without a
        // matching option; for a paid plan, 0 means nothing matched.
        if (!isFreeMembershipPlan && optionId == 0L) {
            when (paymentMethod) {
                // The country takes no PayPal.
                PaymentMethod.METHOD_PAY_PAL -> view?.showPaymentMethodUnsupportedError()
                // The card falls under none of the country's card options.
                PaymentMethod.METHOD_CREDIT_CARD -> view?.showPaymentOptionsError()
            }
            return false
        }
        return true
    }

    /**
     * The shown state may still be enabled by a free plan or by PayPal even when this is false.
     */
    fun updateNextEnabled(enabled: Boolean) {
        nextEnabled = enabled
        showNextEnabled()
    }

    /**
     * PayPal needs no card, so Next is enabled for it whatever the card form holds.
     */
    private fun showNextEnabled() {
        // The Next button.
        view?.setNextEnabled(nextEnabled || isFreeMembershipPlan || paymentMethod == PaymentMethod.METHOD_PAY_PAL)
    }

    /**
     * Called as the promo input changes; the value is stored so that later calls can restore the
     * button.
     */
    fun onPromoButtonStateChanged(enabled: Boolean) {
        promoButtonEnabled = enabled
        // The apply button.
        view?.setApplyPromoEnabled(enabled)
    }

    /**
     * Drops an applied discount, so the plan's own price shows again.
     */
    fun resetPromo() {
        // Both are cleared: subscriptionDiscount drives the applied mark on attach, and discount
        // drives the price.
        subscriptionDiscount = null
        discount = null
        view?.let {
            // The applied mark off and the discount breakdown hidden.
            it.setPromoAppliedVisible(false)
            it.hideDiscountArea()
            it.showPaymentSummary(membershipPlan, null, paymentMethod)
        }
        // Dropping the discount can turn a free plan back into a paid one, so Next is checked
        // again.
        showNextEnabled()
    }

    fun onDiscountLoading() {
        view?.let {
            it.clearPromoError()
            it.showPromoCodeLoading()
            // The promo field and the apply button wait for the answer.
            it.setPromoInputEnabled(false)
            it.setApplyPromoEnabled(false)
        }
    }

    fun onDiscountLoaded(response: SubscriptionDiscountResponse) {
        // The price does not change here; only applySubscriptionDiscount sets discount.
        subscriptionDiscount = response
        view?.let {
            it.hidePromoLoading()
            it.setPromoInputEnabled(true)
            // Restores the last state the input reported instead of simply enabling the button.
            it.setApplyPromoEnabled(promoButtonEnabled)
            // The applied mark and the discount breakdown.
            it.setPromoAppliedVisible(true)
            it.showSubscriptionDiscount(response, paymentMethod)
            it.showDiscountArea()
        }
    }

    fun applySubscriptionDiscount(response: SubscriptionDiscountResponse) {
        // Copies the promo response field by field into the form that sign-up completion receives.
        discount = DiscountResponse(
            response.promoCode,
            response.countryCode,
            response.amount,
            response.amountAfterDiscount,
            response.type,
            response.paymentOptionId
        )
        view?.showPaymentSummary(membershipPlan, discount, paymentMethod)
        // For example, a plan priced 20 with amountAfterDiscount 0 now counts as free, so Next
        // turns on even with an empty card form.
        showNextEnabled()
    }

    /**
     * An already applied discount is kept, so the summary still shows it beside the error.
     */
    fun onPromoCodeError(error: Throwable) {
        view?.let {
            it.hidePromoLoading()
            it.setPromoInputEnabled(true)
            it.setApplyPromoEnabled(promoButtonEnabled)
            // The promo field in its error state.
            it.showDiscountSummary(membershipPlan, discount, paymentMethod)
            it.showPromoCodeError(error)
        }
    }

    fun onPaymentOptionsLoaded(options: PaymentOptionsResponse) {
        // Stored even with no view attached; the auto payment row is shown again on the next
        // attach.
        paymentOptions = options
        view?.setAutoPaymentVisible(options.autoPayAvailable)
    }

    fun onPaymentOptionsFailed(error: Throwable) {
        // Dropped so that validate cannot pass on options from an earlier load.
        paymentOptions = null
        view?.showPaymentError(error)
    }

    /**
     * Affects validate the same way a failed load does, but shows no error.
     */
    fun clearPaymentOptions() {
        paymentOptions = null
    }

    fun onPayPalLoading() {
        view?.showLoading()
    }

    /**
     * The prepared PayPal page; its result comes back through the presenter's linkPayPalAccount.
     */
    fun onPayPalPrepared(url: String) {
        view?.openPayPalUrl(url)
    }

    fun onPayPalFailed(error: Throwable) {
        view?.showErrorDialog(error)
    }

    /**
     * A plan other than Basic that runs for a set time goes over to Basic when it ends unless it
     * renews, which the note under the switches says.
     */
    private fun showRenewInfo() {
        // Without a view there is nothing to show; onViewAttached calls this again later.
        val v = view ?: return
        // For example, plan 3 running for 12 months with auto renew off shows the note. A lifetime
        // plan (months null) or auto renew on hides it.
        if (!enableAutoRenew && membershipPlan.planId != 1L && membershipPlan.months != null) {
            v.showPlan(membershipPlan)
        } else {
            v.hideFlexInfo()
        }
    }

    override fun onViewAttached() {
        val v = view ?: return
        v.showPaymentMethod(membershipPlan, paymentMethod)
        v.selectPaymentMethod(paymentMethod)
        v.showPaymentSummary(membershipPlan, discount, paymentMethod)
        v.setAutoOptionsEnabled(saveCreditCard)
        v.setApplyPromoEnabled(promoButtonEnabled)
        v.setPromoAppliedVisible(subscriptionDiscount != null)
        val applied = subscriptionDiscount
        if (applied != null) {
            v.showSubscriptionDiscount(applied, paymentMethod)
            v.showDiscountArea()
        } else {
            v.hideDiscountArea()
        }
        // Set only when the options have loaded; otherwise its visibility is not touched here.
        paymentOptions?.let { v.setAutoPaymentVisible(it.autoPayAvailable) }
        // Run last so that the renew note and Next reflect the restored switches and discount.
        showRenewInfo()
        showNextEnabled()
    }

    /**
     * Nothing to release; the state stays in the fields until the next attach.
     */
    override fun onViewDetached() {
    }
}
