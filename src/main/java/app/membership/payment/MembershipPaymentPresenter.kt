/*
 * Drives a membership payment screen: it turns promo-code input, toggles and a pay button into
 * repository calls and pushes their results into a MembershipPaymentViewModel. That view model is
 * built from the plan, the optional stored payment method and a renewal flag. Applying a promo
 * fetches a subscription discount for the chosen payment option. pay() then charges a new card, a
 * stored card or PayPal, and the PayPal one-off route finishes later through
 * completePayPalPayment(). Every subscription is registered with addDisposable, and
 * attachView/detachView attach and detach the view model together with the presenter.
 */
package app.membership.payment

import app.checkout.SignUpValidator
import com.jakewharton.rxbinding2.InitialValueObservable
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.model.PaymentMethodItem
import com.galtaro.shopandshipmobile.data.repository.network.model.CreditCardRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.CreditCardRequestOnlyId
import com.galtaro.shopandshipmobile.data.repository.network.model.MembershipPlanResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.NewPayPalRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.SignUpExistCreditCardPaymentRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.SignUpNewCreditCardPaymentRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.SubscriptionPaymentByPayPalPrepare
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import com.galtaro.shopandshipmobile.ui.signup.step.payment.PaymentCreditCardModel
import io.reactivex.Observable
import mvp2.RxPresenter
import payment.ChargeItem
import scheduler.RxSchedulers
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent

/**
 * A null paymentMethod means no stored method, so the card routes of pay() then need a card given
 * through setCreditCard.
 */
class MembershipPaymentPresenter(
    private val repository: Repository,
    private val rxSchedulers: RxSchedulers,
    private val sessionHolder: SessionHolder,
    private val paymentMethod: PaymentMethodItem?,
    private val plan: MembershipPlanResponse,
    isRenewal: Boolean
) : RxPresenter<MembershipPaymentView>() {

    /**
     * Used only for hasPromo, which decides whether the Apply button is enabled.
     */
    private val interactor = SignUpValidator()
    /**
     * Built eagerly with the plan's amount as the charge; plan.currencyCode!! makes construction
     * throw when the plan has no currency code.
     */
    private val viewModel = MembershipPaymentViewModel(isRenewal, paymentMethod, plan, ChargeItem(plan.amount, plan.currencyCode!!))
    /**
     * Promo code sent with payments. It is updated only when a discount is requested, so it keeps
     * the code of the last Apply even after the input changes, and stays empty if Apply was never
     * pressed. The PayPal prepare request reads the view model's current code instead.
     */
    private var promoCode: String = ""

    /**
     * Pushes only changes of the pay-button state to the view model; distinctUntilChanged drops
     * repeats of the same value.
     */
    init {
        addDisposable(
            viewModel
                .getValidSubject()
                .distinctUntilChanged()
                .subscribe { enabled ->
                    viewModel.setPayEnabled(enabled)
                }
        )
    }

    // Each branch passes the BIN of the card in use, or an empty one when there is none.
    private fun fetchSubscriptionDiscount(optionId: Long) {
        promoCode = viewModel.getPromoCode()

        // Branch order sets precedence: a PayPal-only screen sends no BIN, an entered card counts
        // only while the view model reports a missing payment method, and otherwise the stored
        // method is used. sessionHolder.user!! throws when the session has no user.
        if (viewModel.isPaypalOnly()) {
            addDisposable(
                repository.getSubscriptionDiscountForMembershipPlan(
                    countryCode = sessionHolder.user!!.countryCode,
                    planId = plan.planId,
                    promoCode = promoCode,
                    optionId = optionId,
                    cardBin = ""
                )
                    .subscribeOn(rxSchedulers.ioScheduler())
                    .observeOn(rxSchedulers.mainScheduler())
                    .doOnSubscribe { viewModel.resetScreen() }
                    .subscribe(
                        { result ->
                            viewModel.setSubscriptionDiscount(result)
                            // The result is stored before onDiscountApplied runs. Every branch
                            // handles results the same way: they arrive on the main scheduler, and
                            // resetScreen runs when the request is subscribed, before any result.
                            viewModel.onDiscountApplied(result)
                        },
                        { error ->
                            viewModel.showDiscountError(error)
                        }
                    )
            )
        } else if (viewModel.isMissingPaymentMethod() && viewModel.getCreditCard() != null) {
            addDisposable(
                repository.getSubscriptionDiscountForMembershipPlan(
                    countryCode = sessionHolder.user!!.countryCode,
                    planId = plan.planId,
                    promoCode = promoCode,
                    optionId = optionId,
                    cardBin = viewModel.getCreditCard()!!.cardBin()
                )
                    .subscribeOn(rxSchedulers.ioScheduler())
                    .observeOn(rxSchedulers.mainScheduler())
                    .doOnSubscribe { viewModel.resetScreen() }
                    .subscribe(
                        { result ->
                            viewModel.setSubscriptionDiscount(result)
                            viewModel.onDiscountApplied(result)
                        },
                        { error ->
                            viewModel.showDiscountError(error)
                        }
                    )
            )
        } else if (paymentMethod != null) {
            addDisposable(
                repository.getSubscriptionDiscountForMembershipPlan(
                    countryCode = sessionHolder.user!!.countryCode,
                    planId = plan.planId,
                    promoCode = promoCode,
                    optionId = optionId,
                    cardBin = paymentMethod.cardBIN ?: ""
                )
                    .subscribeOn(rxSchedulers.ioScheduler())
                    .observeOn(rxSchedulers.mainScheduler())
                    .doOnSubscribe { viewModel.resetScreen() }
                    .subscribe(
                        { result ->
                            viewModel.setSubscriptionDiscount(result)
                            viewModel.onDiscountApplied(result)
                        },
                        { error ->
                            viewModel.showDiscountError(error)
                        }
                    )
            )
        } else {
            // Reached when the screen is not PayPal-only, no entered card applies and
            // paymentMethod is null; a missing-method flag with no card entered falls through to
            // here only if paymentMethod is also null.
            addDisposable(
                repository.getSubscriptionDiscountForMembershipPlan(
                    countryCode = sessionHolder.user!!.countryCode,
                    planId = plan.planId,
                    promoCode = promoCode,
                    optionId = optionId,
                    cardBin = ""
                )
                    .subscribeOn(rxSchedulers.ioScheduler())
                    .observeOn(rxSchedulers.mainScheduler())
                    .doOnSubscribe { viewModel.resetScreen() }
                    .subscribe(
                        { result ->
                            viewModel.setSubscriptionDiscount(result)
                            viewModel.onDiscountApplied(result)
                        },
                        { error ->
                            viewModel.showDiscountError(error)
                        }
                    )
            )
        }
    }

    /**
     * The promoCode parameter shadows the field, so this subscription writes only to the view
     * model, while the field changes on Apply. Each text change clears the applied discount and
     * the promo error, so a shown discount is dropped as soon as the text changes.
     */
    fun bindPromoInputs(promoCode: Observable<TextViewTextChangeEvent>, buttonPromo: Observable<Any>) {
        addDisposable(
            promoCode.subscribe { input ->
                viewModel.clearDiscount()
                getView()?.clearPromoError()
                viewModel.setPromoCode(input.text().toString())
            }
        )
        // The same text stream also feeds hasPromo, whose value enables or disables Apply; this
        // subscription clears the discount too.
        addDisposable(
            interactor
                .hasPromo(promoCode)
                .subscribe { hasPromo ->
                    viewModel.clearDiscount()
                    viewModel.setApplyPromoEnabled(hasPromo)
                }
        )

        addDisposable(
            buttonPromo.subscribe {
                // The option id is read at click time, so a payment choice changed after typing is
                // still used.
                val optionId = viewModel.findPaymentMethodId()
                fetchSubscriptionDiscount(optionId = optionId)
            }
        )
    }

    override fun attachView(view: MembershipPaymentView) {
        super.attachView(view)
        viewModel.attachView(view)
    }

    /**
     * PayPal has three routes: a free plan saved as default prepares a future-payments token; a
     * free plan alone pays at once with no PayPal body; otherwise a one-off payment is prepared and
     * finished later by completePayPalPayment().
     */
    fun pay() {
        if (viewModel.isPaypalOnly()) {
            // Both flags must be set; a free plan alone takes the next branch.
            if (viewModel.isSaveAsDefault() && viewModel.isFree()) {
                // The overlay is shown through the view model but hidden through the view; the
                // returned token is handed to showRedirectUrl.
                addDisposable(
                    repository.preparePayPalForFuturePayments()
                        .subscribeOn(rxSchedulers.ioScheduler())
                        .doOnSubscribe { viewModel.showLoadingOverlay() }
                        .doFinally { getView()?.hideLoading() }
                        .subscribe(
                            { token ->
                                viewModel.showRedirectUrl(token)
                            },
                            { error ->
                                viewModel.showSubmitError(error)
                            }
                        )
                )
            } else if (viewModel.isFree()) {
                // On success the session is switched to the plan before the view model reports it;
                // errors reach the view only as a message.
                addDisposable(
                    repository.paySubscriptionByPayPal(
                        membershipPlanId = plan.planId,
                        promoCode = promoCode,
                        isDefaultCardForCheckout = viewModel.isSaveAsDefault(),
                        isDefaultCardForRenewal = viewModel.isDiscountApplied(),
                        autoRenew = viewModel.isCardValid(),
                        body = null
                    )
                        .subscribeOn(rxSchedulers.ioScheduler())
                        .doOnSubscribe { getView()?.showLoading() }
                        .doFinally { getView()?.hideLoading() }
                        .subscribe(
                            { response ->
                                sessionHolder.switchMembershipPlanToFlex(plan.planId, response)
                                viewModel.onPaymentSuccess(response)
                            },
                            { error ->
                                getView()?.showMessage(error.localizedMessage)
                            }
                        )
                )
            } else {
                // Uses the view model's plan and current promo code, not the constructor plan and
                // the promoCode field; savePaymentMethod follows the auto-renew toggle.
                addDisposable(
                    repository.preparePayPalPaymentForSubscription(
                        SubscriptionPaymentByPayPalPrepare(
                            subscriptionPlanId = viewModel.getPlan().planId,
                            promoCode = viewModel.getPromoCode(),
                            savePaymentMethod = viewModel.isAutoRenew()
                        )
                    )
                        .subscribeOn(rxSchedulers.ioScheduler())
                        .doOnSubscribe { viewModel.showLoadingOverlay() }
                        .doFinally { getView()?.hideLoading() }
                        .subscribe(
                            { token ->
                                viewModel.showRedirectUrl(token)
                            },
                            { error ->
                                viewModel.showSubmitError(error)
                            }
                        )
                )
            }
        } else {
            // isMissingPaymentMethod selects a new-card request built from the setCreditCard
            // model; otherwise the stored paymentMethod is charged by id alone. Both requests send
            // savePaymentMethod as false.
            val observable = if (viewModel.isMissingPaymentMethod()) {
                // Throws out of pay() before any request when no card has been set.
                val model = viewModel.getCreditCard() ?: throw RuntimeException("Incorrect model state. Should be non null.")
                repository.paySubscriptionByCreditCard(
                    SignUpNewCreditCardPaymentRequest(
                        subscriptionPlanId = plan.planId,
                        promoCode = promoCode,
                        enableAutoRenew = viewModel.isAutoRenew(),
                        savePaymentMethod = false,
                        enableAutoPay = viewModel.isCardValid(),
                        creditCard = if (viewModel.isFree() && !viewModel.isSaveAsDefault()) {
                            // A free plan not saved as default sends no card details.
                            null
                        } else {
                            // Spaces and the slash are removed, so "4111 1111 1111 1111" and
                            // "12/25" go out as "4111111111111111" and "1225";
                            // the card is always sent as default.
                            CreditCardRequest(
                                holderName = model.holderName,
                                cardNumber = model.cardNumber.replace(" ", ""),
                                expiryDate = model.expiryDate.replace("/", ""),
                                secureCode = model.cvv,
                                default = true
                            )
                        }
                    )
                )
            } else {
                // Likewise throws at once when the missing-method flag is off and there is no
                // stored method.
                if (paymentMethod == null) throw RuntimeException("Card is null.")
                repository.paySubscriptionByCreditCard(
                    SignUpExistCreditCardPaymentRequest(
                        subscriptionPlanId = plan.planId,
                        promoCode = promoCode,
                        enableAutoRenew = viewModel.isAutoRenew(),
                        savePaymentMethod = false,
                        enableAutoPay = viewModel.isCardValid(),
                        creditCard = CreditCardRequestOnlyId(
                            cardId = paymentMethod.id
                        )
                    )
                )
            }

            // Both card requests share this chain. showProcessing runs at subscribe, and
            // hideLoading runs through the view on success, error or dispose, skipped when the
            // view is detached. On success the session is switched to the plan before
            // onPaymentSuccess runs.
            addDisposable(
                observable
                    .subscribeOn(rxSchedulers.ioScheduler())
                    .doOnSubscribe { viewModel.showProcessing() }
                    .doFinally { getView()?.hideLoading() }
                    .subscribe(
                        { response ->
                            sessionHolder.switchMembershipPlanToFlex(plan.planId, response)
                            viewModel.onPaymentSuccess(response)
                        },
                        { error ->
                            viewModel.showPaymentError(error)
                        }
                    )
            )
        }
    }

    /**
     * Second half of the PayPal one-off route: the caller's token goes out as PaymentId and
     * payerId as PayerId. It sends the promoCode field from the last Apply, not the code used in
     * the prepare request, and hides loading through the view model.
     */
    fun completePayPalPayment(token: String, payerId: String) {
        addDisposable(
            repository.paySubscriptionByPayPal(
                membershipPlanId = plan.planId,
                promoCode = promoCode,
                isDefaultCardForCheckout = viewModel.isAutoRenew(),
                isDefaultCardForRenewal = false,
                autoRenew = viewModel.isCardValid(),
                body = NewPayPalRequest(
                    PayerId = payerId,
                    PaymentId = token
                )
            )
                .subscribeOn(rxSchedulers.ioScheduler())
                .doOnSubscribe { viewModel.showProcessing() }
                .doFinally { viewModel.hideLoading() }
                .subscribe(
                    { response ->
                        sessionHolder.switchMembershipPlanToFlex(plan.planId, response)
                        viewModel.onPaymentSuccess(response)
                    },
                    { error ->
                        viewModel.showPaymentError(error)
                    }
                )
        )
    }

    fun setCreditCard(creditCard: PaymentCreditCardModel) {
        // This model supplies the BIN in fetchSubscriptionDiscount and the new-card request in
        // pay(); setting it again replaces what is charged.
        viewModel.setCreditCard(creditCard)
    }

    /**
     * skipInitialValue keeps each widget's state at subscription time from being written to the
     * view model, so only later changes get through; distinctUntilChanged drops repeated values.
     */
    fun bindToggles(saveAsDefault: InitialValueObservable<Boolean>, autoRenew: InitialValueObservable<Boolean>) {
        addDisposable(
            saveAsDefault.skipInitialValue()
                .distinctUntilChanged()
                .subscribe { state ->
                    viewModel.setSaveAsDefault(state)
                }
        )
        addDisposable(
            autoRenew.skipInitialValue()
                .distinctUntilChanged()
                .subscribe { state ->
                    viewModel.setAutoRenew(state)
                }
        )
    }

    /**
     * This reverses attachView: the view model detaches before the base class drops the view.
     */
    override fun detachView() {
        viewModel.detachView()
        super.detachView()
    }
}
