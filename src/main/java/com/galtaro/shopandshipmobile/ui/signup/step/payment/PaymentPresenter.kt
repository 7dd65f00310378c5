/*
 * Runs the payment step of sign-up. It feeds view event streams (Next clicks, promo input and
 * button, card-setting switches, info links) into a PaymentViewModel that holds the chosen method,
 * card, promo code, discount and flags. Finished requests go to the SignUpView flow. Payment
 * options come from the PaymentOptionsPresenter subject, subscribed from construction onward.
 * Discounts and PayPal preparation come from Repository as Singles composed with RxSchedulers. A
 * Next click validates the view model, then either starts a PayPal path or submits a credit card
 * request; linkPayPalAccount finishes the PayPal path once a token is returned. Every subscription
 * made here is registered with addDisposable.
 */
package com.galtaro.shopandshipmobile.ui.signup.step.payment

import cardvalidation.isValid
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.network.model.CreditCardRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.LinkAccountRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.NewPayPalRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.PaymentOptionsResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.SignUpNewCreditCardPaymentRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.SubscriptionPaymentByPayPalPrepare
import com.galtaro.shopandshipmobile.ui.signup.MembershipPlanModel
import com.galtaro.shopandshipmobile.ui.signup.PaymentOptionsPresenter
import com.galtaro.shopandshipmobile.ui.signup.SignUpDetails
import com.galtaro.shopandshipmobile.ui.signup.SignUpView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import mvp2.RxPresenter
import scheduler.RxSchedulers
import app.checkout.SignUpValidator
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent

/**
 * model supplies the country code for payment options and discounts; modelPlan supplies the plan
 * id for every request except the paid-plan PayPal preparation, which reads the plan from the view
 * model.
 */
class PaymentPresenter(
        private val signUpFlowManager: SignUpView,
        private val paymentOptionsDataSource: PaymentOptionsPresenter,
        private val repository: Repository,
        private val rxSchedulers: RxSchedulers,
        private val model: SignUpDetails,
        private val modelPlan: MembershipPlanModel)
    : RxPresenter<PaymentView>() {

    /**
     * Single holder of step state; every request built below reads its flags, promo code, card and
     * discount from here at call time.
     */
    private val paymentViewModel: PaymentViewModel = PaymentViewModel(modelPlan)

    private val interactor: SignUpValidator = SignUpValidator()

    /**
     * A BehaviorSubject replays the latest card validity, so a value sent by setCreditCardModel
     * before bindNextClicks runs still reaches the Next-enabled subscriber.
     */
    private val creditCardUpdateSubject = BehaviorSubject.create<Boolean>()

    /**
     * Kept apart from the general disposables so resetPaymentOptions can check whether the options
     * subscription has ended.
     */
    private var paymentOptionsDisposable: Disposable? = null

    init {
        // Subscribes at construction, before any view is attached.
        observePaymentOptions()
    }

    /**
     * A load error ends this subscription; resetPaymentOptions observes the new subject again.
     */
    private fun observePaymentOptions() {
        // The same disposable is stored in the field and registered with addDisposable.
        paymentOptionsDisposable = paymentOptionsDataSource.getPaymentOptionsSubject()
                .compose(rxSchedulers.ioToMainObservable<PaymentOptionsResponse>())
                .subscribe(
                        { paymentViewModel.onPaymentOptionsLoaded(it) },
                        { paymentViewModel.onPaymentOptionsFailed(it) }
                ).also { addDisposable(it) }
    }

    private fun loadDiscount(optionId: Long) {
        // The promo code is read once here, so text edited after the request starts does not
        // change it.
        val s1 = paymentViewModel.promoCode

        // Country code falls back to "" when country or its code is null; the card BIN comes from
        // the current card model.
        addDisposable(repository
                .getSubscriptionDiscountForMembershipPlan(model.country?.code ?: "", modelPlan.id, s1, optionId, paymentViewModel.creditCard.cardBin)
                .compose(rxSchedulers.ioToMainSingle())
                .doOnSubscribe { paymentViewModel.onDiscountLoading() }
                .subscribe(
                        {
                            // On success both the loaded state and the applied discount are
                            // updated; any error is reported as a promo code error.
                            paymentViewModel.onDiscountLoaded(it)
                            paymentViewModel.applySubscriptionDiscount(it)
                        },
                        { paymentViewModel.onPromoCodeError(it) }
                )
        )
    }

    /**
     * Empty promo code is sent as null. The card is left out (null) for a free plan with
     * auto-renew off. Otherwise spaces are stripped from the number ("4111 1111" becomes
     * "41111111") and the "/" is removed from the expiry.
     */
    private fun submitCreditCardPayment() {
        signUpFlowManager.submitCreditCardPayment(
                SignUpNewCreditCardPaymentRequest(
                        modelPlan.id,
                        if (paymentViewModel.promoCode.isNotEmpty()) paymentViewModel.promoCode else null,
                        paymentViewModel.saveCreditCard,
                        paymentViewModel.enableAutoPayment,
                        paymentViewModel.enableAutoRenew,
                        if (paymentViewModel.isFreeMembershipPlan && !paymentViewModel.enableAutoRenew)
                            null
                        else
                            CreditCardRequest(
                                    paymentViewModel.creditCard.cardHolderName,
                                    paymentViewModel.creditCard.cardNumber.replace(" ", ""),
                                    paymentViewModel.creditCard.expiryDate.replace("/", ""),
                                    paymentViewModel.creditCard.securityCode,
                                    true
                            )
                ),
                paymentViewModel.discount)
    }

    /**
     * Three cases: free plan with auto-renew prepares PayPal for future payments; free plan
     * without auto-renew submits directly with no PayPal request; any other plan prepares a
     * subscription payment. doFinally hides loading after success, error or disposal.
     */
    private fun startPayment() {
        if (paymentViewModel.enableAutoRenew && paymentViewModel.isFreeMembershipPlan) {
            addDisposable(repository
                    .preparePayPalForFuturePayments()
                    .compose(rxSchedulers.ioToMainSingle())
                    .doOnSubscribe { paymentViewModel.onPayPalLoading() }
                    .doFinally { view?.hideLoading() }
                    .subscribe(
                            { paymentViewModel.onPayPalPrepared(it) },
                            { paymentViewModel.onPayPalFailed(it) }
                    )
            )
        } else if (paymentViewModel.isFreeMembershipPlan) {
            // No network call here; the last argument is true, unlike the false sent from
            // linkPayPalAccount.
            signUpFlowManager.submitPayPalPayment(
                    modelPlan.id,
                    if (paymentViewModel.promoCode.isNotEmpty()) paymentViewModel.promoCode else null,
                    paymentViewModel.saveCreditCard,
                    paymentViewModel.enableAutoPayment,
                    paymentViewModel.enableAutoRenew,
                    null,
                    paymentViewModel.discount,
                    true)
        } else {
            // Unlike the other branches, the plan id comes from the view model and the promo code
            // is passed as is, even when empty.
            addDisposable(repository
                    .preparePayPalPaymentForSubscription(SubscriptionPaymentByPayPalPrepare(paymentViewModel.membershipPlan.id, paymentViewModel.promoCode, paymentViewModel.enableAutoRenew))
                    .compose(rxSchedulers.ioToMainSingle())
                    .doOnSubscribe { paymentViewModel.onPayPalLoading() }
                    .doFinally { view?.hideLoading() }
                    .subscribe(
                            { paymentViewModel.onPayPalPrepared(it) },
                            { paymentViewModel.onPayPalFailed(it) }
                    )
            )
        }

    }

    private fun notifyPaymentSelected() {
        view?.showPaymentSummary(paymentViewModel.membershipPlan,
                paymentViewModel.discount,
                paymentViewModel.paymentMethod
        )
    }


//    View calls
    fun bindNextClicks(nextClicks: Observable<Any>) {
        // Next is enabled when the card is valid or the plan is free; e.g. a free plan with an
        // invalid card gives false || true = true.
        addDisposable(
                creditCardUpdateSubject.subscribe({ paymentViewModel.updateNextEnabled(it || paymentViewModel.isFreeMembershipPlan) })
        )

        addDisposable(
                nextClicks.subscribe({
                    // Both branches validate first and stop on failure; only PayPal goes on to
                    // startPayment.
                    if (paymentViewModel.paymentMethod == PaymentViewModel.PaymentMethod.METHOD_PAY_PAL) {
                        if (!paymentViewModel.validate()) {
                            return@subscribe
                        }

                        startPayment()
                    } else {
                        if (!paymentViewModel.validate()) {
                            return@subscribe
                        }

                        // A card is submitted only for the credit card method with either a free
                        // plan and optionId 0, or any optionId above 0. For example, a paid plan
                        // with optionId 0 does nothing, and a free plan with optionId 5 submits
                        // through the second clause.
                        if (paymentViewModel.paymentMethod == PaymentViewModel.PaymentMethod.METHOD_CREDIT_CARD && paymentViewModel.isFreeMembershipPlan && paymentViewModel.optionId == 0L ||
                                paymentViewModel.paymentMethod == PaymentViewModel.PaymentMethod.METHOD_CREDIT_CARD && paymentViewModel.optionId > 0L) {
                            submitCreditCardPayment()
                        }
                    }
                })
        )
    }

    fun bindPromoClicks(promoCode: Observable<TextViewTextChangeEvent>, buttonPromo: Observable<Any>) {
        addDisposable(
                promoCode.subscribe {
                    // Each text change resets promo state and clears the shown error before
                    // storing the new text.
                    paymentViewModel.resetPromo()
                    view?.clearPromoError()
                    paymentViewModel.promoCode = it.text().toString()
                }
        )

        addDisposable(
                interactor.hasPromo(promoCode).subscribe {
                    paymentViewModel.resetPromo()
                    paymentViewModel.onPromoButtonStateChanged(it)
                }
        )

        addDisposable(
                buttonPromo.subscribe {
                    // Applies the promo against whatever optionId is current when the button is
                    // pressed.
                    loadDiscount(paymentViewModel.optionId)
                }
        )
    }

    override fun attachView(view: PaymentView) {
        super.attachView(view)

        // Runs after super, and detachView detaches the view model before super, so the two steps
        // mirror each other.
        paymentViewModel.attachView(view)
    }

    fun linkPayPalAccount(token: String, paymentId: String?) {
        // With no payment id the token links an account; with one, the token and id form a new
        // PayPal payment sent with the last flag false.
        if (paymentId == null) {
            signUpFlowManager.linkPayPalAccount(
                    modelPlan.id,
                    if (paymentViewModel.promoCode.isNotEmpty()) paymentViewModel.promoCode else null,
                    paymentViewModel.saveCreditCard,
                    paymentViewModel.enableAutoPayment,
                    paymentViewModel.enableAutoRenew,
                    null,
                    LinkAccountRequest(token, true),
                    paymentViewModel.discount)

        } else {
            signUpFlowManager.submitPayPalPayment(
                    modelPlan.id,
                    if (paymentViewModel.promoCode.isNotEmpty()) paymentViewModel.promoCode else null,
                    paymentViewModel.saveCreditCard,
                    paymentViewModel.enableAutoPayment,
                    paymentViewModel.enableAutoRenew,
                    NewPayPalRequest(paymentId, token),
                    paymentViewModel.discount,
                    false)
        }
    }

    fun resetPaymentOptions() {
        // Options are always cleared, but a new request is made only when the country and its code
        // are present.
        paymentViewModel.clearPaymentOptions()

        if (model.country != null && model.country?.code != null) {
            paymentOptionsDataSource.requestPaymentOptions(model.country!!.code!!, true)
            // isDisposed != false is true both when no subscription exists (null) and when it has
            // ended (true), so either case subscribes again.
            if (paymentOptionsDisposable?.isDisposed != false) observePaymentOptions()
        }
    }

    fun setCreditCardModel(model: PaymentCreditCardModel) {
        paymentViewModel.creditCard = model

        // Validity is checked by the cardvalidation isValid extension and pushed to the
        // Next-enabled subscriber.
        creditCardUpdateSubject.onNext(model.isValid())
    }

    fun bindCardSettings(
            saveCreditCardChanges: Observable<Boolean>,
            enableAutoPaymentChanges: Observable<Boolean>,
            enableAutoRenew: Observable<Boolean>) {

        // Only the false case is propagated; checking save-card again leaves the other two
        // switches as the user sets them.
        addDisposable(
                saveCreditCardChanges.subscribe {
                    paymentViewModel.saveCreditCard = it
                    // Unchecking save-card also turns off and unchecks auto-payment and auto-renew,
                    // since both rely on a saved card.
                    if (!it) {
                        paymentViewModel.enableAutoPayment = false
                        view?.uncheckAutoPayment()
                        paymentViewModel.enableAutoRenew = false
                        view?.uncheckAutoRenew()
                    }
                }
        )

        addDisposable(
                enableAutoPaymentChanges.subscribe { paymentViewModel.enableAutoPayment = it }
        )

        addDisposable(
                enableAutoRenew.subscribe { paymentViewModel.enableAutoRenew = it }
        )
    }

    fun bindInfoClicks(
            plansInfoClicks: Observable<Any>,
            autoPaymentClicks: Observable<Any>,
            autoRenewClicks: Observable<Any>) {

        // Each info stream maps to exactly one view page; clicks while no view is attached do
        // nothing.
        addDisposable(
                plansInfoClicks.subscribe { view?.openInfoPagePlans() }
        )

        addDisposable(
                autoPaymentClicks.subscribe { view?.openInfoPageAutoPayment() }
        )

        addDisposable(
                autoRenewClicks.subscribe { view?.openInfoPageAutoRenew() }
        )
    }

    fun selectCreditCard() {
        paymentViewModel.paymentMethod = PaymentViewModel.PaymentMethod.METHOD_CREDIT_CARD
        // Both method selections hide the discount area and show a summary with the current
        // discount; no discount is reloaded here.
        view?.hideDiscountArea()
        notifyPaymentSelected()
    }

    fun selectPayPal() {
        paymentViewModel.paymentMethod = PaymentViewModel.PaymentMethod.METHOD_PAY_PAL
        view?.hideDiscountArea()
        notifyPaymentSelected()
    }


    override fun detachView() {
        paymentViewModel.detachView()

        super.detachView()
    }
}
