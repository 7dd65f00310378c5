package app.membership.payment

import app.checkout.SignUpValidator
import binding.ObservableValue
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

class MembershipPaymentPresenter(
    private val repository: Repository,
    private val rxSchedulers: RxSchedulers,
    private val sessionHolder: SessionHolder,
    private val paymentMethod: PaymentMethodItem?,
    private val plan: MembershipPlanResponse,
    isRenewal: Boolean
) : RxPresenter<MembershipPaymentView>() {

    private val interactor = SignUpValidator()
    /**
     * Throws NullPointerException at construction when the plan has no currency code, so the
     * presenter cannot be built for such a plan.
     */
    private val viewModel = MembershipPaymentViewModel(isRenewal, paymentMethod, plan, ChargeItem(plan.amount, plan.currencyCode!!))
    private var promoCode: String = ""

    /**
     * Pushes only changes of the save-button state to the view model; distinctUntilChanged drops
     * repeats of the same value.
     */
    init {
        addDisposable(
            viewModel
                .controlSaveButton()
                .distinctUntilChanged()
                .subscribe { enabled ->
                    viewModel.setSaveButtonEnabled(enabled)
                }
        )
    }

    // Each branch passes the BIN of the card in use, or an empty one when there is none.
    private fun fetchSubscriptionDiscount(optionId: Long) {
        // Captured here and reused by pay() and completePayPalPayment(), so payment uses the code
        // last sent for discount, not what the input holds now.
        promoCode = viewModel.getPromoCode()

        // PayPal is checked first, so a card entered or stored alongside it never contributes a
        // BIN while PayPal is selected.
        if (viewModel.isPayPal()) {
            addDisposable(
                repository.getSubscriptionDiscountForMembershipPlan(
                    countryCode = sessionHolder.user!!.countryCode,
                    planId = plan.planId,
                    promoCode = promoCode,
                    optionId = optionId,
                    cardBin = ""
                )
                    .subscribeOn(rxSchedulers.ioScheduler())
                    .doOnSubscribe { viewModel.onDiscountRequested() }
                    .subscribe(
                        { result ->
                            viewModel.setDiscount(result)
                            viewModel.notifyDiscountLoaded(result)
                        },
                        { error ->
                            viewModel.setDiscountError(error)
                        }
                    )
            )
        } else if (viewModel.isNewCard() && viewModel.getCreditCard() != null) {
            // Reached only for a new card that has already been set; a new-card choice with no
            // card yet falls through to the stored method or the empty BIN.
            addDisposable(
                repository.getSubscriptionDiscountForMembershipPlan(
                    countryCode = sessionHolder.user!!.countryCode,
                    planId = plan.planId,
                    promoCode = promoCode,
                    optionId = optionId,
                    cardBin = viewModel.getCreditCard()!!.cardBin()
                )
                    .subscribeOn(rxSchedulers.ioScheduler())
                    .doOnSubscribe { viewModel.onDiscountRequested() }
                    .subscribe(
                        { result ->
                            viewModel.setDiscount(result)
                            viewModel.notifyDiscountLoaded(result)
                        },
                        { error ->
                            viewModel.setDiscountError(error)
                        }
                    )
            )
        } else if (paymentMethod != null) {
            // Uses the BIN of the stored payment method passed to the constructor.
            addDisposable(
                repository.getSubscriptionDiscountForMembershipPlan(
                    countryCode = sessionHolder.user!!.countryCode,
                    planId = plan.planId,
                    promoCode = promoCode,
                    optionId = optionId,
                    cardBin = paymentMethod.cardBIN
                )
                    .subscribeOn(rxSchedulers.ioScheduler())
                    .doOnSubscribe { viewModel.onDiscountRequested() }
                    .subscribe(
                        { result ->
                            viewModel.setDiscount(result)
                            viewModel.notifyDiscountLoaded(result)
                        },
                        { error ->
                            viewModel.setDiscountError(error)
                        }
                    )
            )
        } else {
            // No card is known, so the discount is requested without a BIN.
            addDisposable(
                repository.getSubscriptionDiscountForMembershipPlan(
                    countryCode = sessionHolder.user!!.countryCode,
                    planId = plan.planId,
                    promoCode = promoCode,
                    optionId = optionId,
                    cardBin = ""
                )
                    .subscribeOn(rxSchedulers.ioScheduler())
                    .doOnSubscribe { viewModel.onDiscountRequested() }
                    .subscribe(
                        { result ->
                            viewModel.setDiscount(result)
                            viewModel.notifyDiscountLoaded(result)
                        },
                        { error ->
                            viewModel.setDiscountError(error)
                        }
                    )
            )
        }
    }

    /**
     * Each text change clears the promo state and input before storing the new text, so a discount
     * from an earlier code does not stay applied.
     */
    fun bindPromoInputs(promoCode: Observable<TextViewTextChangeEvent>, buttonPromo: Observable<Any>) {
        addDisposable(
            promoCode.subscribe { input ->
                viewModel.resetPromoState()
                getView()?.clearPromoInput()
                viewModel.setPromoCode(input.text().toString())
            }
        )
        // Validity comes from the same text stream, so it is recomputed on every edit.
        addDisposable(
            interactor
                .hasPromo(promoCode)
                .subscribe { hasPromo ->
                    viewModel.resetPromoState()
                    viewModel.setPromoValid(hasPromo)
                }
        )

        // Every tap sends a new discount request; earlier requests are not cancelled and stay in
        // the disposables.
        addDisposable(
            buttonPromo.subscribe {
                val optionId = viewModel.getSelectedOptionId()
                fetchSubscriptionDiscount(optionId = optionId)
            }
        )
    }

    /**
     * The view model gets the view only after the base presenter has attached it.
     */
    override fun attachView(view: MembershipPaymentView) {
        super.attachView(view)
        viewModel.attachView(view)
    }

    /**
     * PayPal has three routes: saving as default and for future prepares a future-payments token;
     * saving for future alone pays at once with no PayPal body; otherwise a one-off payment is
     * prepared and finished later by completePayPalPayment().
     */
    fun pay() {
        if (viewModel.isPayPal()) {
            // Both flags must be set; saving for future alone takes the next branch.
            if (viewModel.isSaveAsDefault() && viewModel.isSaveForFuture()) {
                addDisposable(
                    repository.preparePayPalForFuturePayments()
                        .subscribeOn(rxSchedulers.ioScheduler())
                        .doOnSubscribe { viewModel.onPayPalPreparing() }
                        .doFinally { getView()?.hideLoading() }
                        .subscribe(
                            { token ->
                                viewModel.onPayPalPrepared(token)
                            },
                            { error ->
                                viewModel.onPayPalPreparingFailed(error)
                            }
                        )
                )
            } else if (viewModel.isSaveForFuture()) {
                // Flags here map to other view-model values than in the card requests: renewal
                // default comes from the promo flag and autoRenew from the save-card flag.
                addDisposable(
                    repository.paySubscriptionByPayPal(
                        membershipPlanId = plan.planId,
                        promoCode = promoCode,
                        isDefaultCardForCheckout = viewModel.isSaveAsDefault(),
                        isDefaultCardForRenewal = viewModel.isPromoApplied(),
                        autoRenew = viewModel.isSaveCard(),
                        body = null
                    )
                        .subscribeOn(rxSchedulers.ioScheduler())
                        .doOnSubscribe { getView()?.showLoading() }
                        .doFinally { getView()?.hideLoading() }
                        .subscribe(
                            { response ->
                                sessionHolder.switchMembershipPlanToFlex(plan.planId, response)
                                // The session switches to the plan before the view model hears of
                                // success.
                                viewModel.onPaymentCompleted(response)
                            },
                            { error ->
                                getView()?.showMessage(error.localizedMessage)
                            }
                        )
                )
            } else {
                // Plan and promo code come from the view model here, not from the captured promo
                // code.
                addDisposable(
                    repository.preparePayPalPaymentForSubscription(
                        SubscriptionPaymentByPayPalPrepare(
                            membershipPlanId = viewModel.getPlanResponse().planId,
                            promoCode = viewModel.getPromoCode(),
                            autoRenew = viewModel.isAutoRenew()
                        )
                    )
                        .subscribeOn(rxSchedulers.ioScheduler())
                        .doOnSubscribe { viewModel.onPayPalPreparing() }
                        .doFinally { getView()?.hideLoading() }
                        .subscribe(
                            { token ->
                                viewModel.onPayPalPrepared(token)
                            },
                            { error ->
                                viewModel.onPayPalPreparingFailed(error)
                            }
                        )
                )
            }
        } else {
            // Fails at once with RuntimeException, before any request, when the chosen card source
            // is missing.
            val observable = if (viewModel.isNewCard()) {
                val model = viewModel.getCreditCard() ?: throw RuntimeException("Incorrect model state. Should be non null.")
                repository.paySubscriptionByCreditCard(
                    SignUpNewCreditCardPaymentRequest(
                        membershipPlanId = plan.planId,
                        promoCode = promoCode,
                        autoRenew = viewModel.isAutoRenew(),
                        isDefaultCardForCheckout = false,
                        isDefaultCardForRenewal = viewModel.isSaveCard(),
                        creditCard = if (viewModel.isSaveForFuture() && !viewModel.isSaveAsDefault()) {
                            // Saving for future without saving as default sends no card details.
                            null
                        } else {
                            // Spaces and the slash are removed, so "4111 1111 1111 1111" and
                            // "12/25" go out as "4111111111111111" and "1225";
                            // saveForFuturePayment is always true when details are sent.
                            CreditCardRequest(
                                creditCardHolderName = model.holderName(),
                                creditCardNumber = model.number().replace(" ", ""),
                                creditCardExpiryDate = model.expiry().replace("/", ""),
                                creditCardCvv = model.cvv(),
                                saveForFuturePayment = true
                            )
                        }
                    )
                )
            } else {
                // A stored card is required when no new card is chosen.
                if (paymentMethod == null) throw RuntimeException("Card is null.")
                repository.paySubscriptionByCreditCard(
                    SignUpExistCreditCardPaymentRequest(
                        membershipPlanId = plan.planId,
                        promoCode = promoCode,
                        autoRenew = viewModel.isAutoRenew(),
                        isDefaultCardForCheckout = false,
                        isDefaultCardForRenewal = viewModel.isSaveCard(),
                        creditCard = CreditCardRequestOnlyId(
                            creditCardId = paymentMethod.id
                        )
                    )
                )
            }

            // Loading is hidden in doFinally, so it ends on success, error or disposal.
            addDisposable(
                observable
                    .subscribeOn(rxSchedulers.ioScheduler())
                    .doOnSubscribe { viewModel.onPaymentStarted() }
                    .doFinally { getView()?.hideLoading() }
                    .subscribe(
                        { response ->
                            sessionHolder.switchMembershipPlanToFlex(plan.planId, response)
                            // The session is switched before completion is reported, matching the
                            // PayPal paths.
                            viewModel.onPaymentCompleted(response)
                        },
                        { error ->
                            viewModel.onPaymentFailed(error)
                        }
                    )
            )
        }
    }

    /**
     * Finishes a PayPal payment prepared by pay(); token goes to PaymentId and payerId to PayerId.
     */
    fun completePayPalPayment(token: String, payerId: String) {
        addDisposable(
            repository.paySubscriptionByPayPal(
                membershipPlanId = plan.planId,
                promoCode = promoCode,
                isDefaultCardForCheckout = viewModel.isAutoRenew(),
                isDefaultCardForRenewal = false,
                autoRenew = viewModel.isSaveCard(),
                body = NewPayPalRequest(
                    PayerId = payerId,
                    PaymentId = token
                )
            )
                .subscribeOn(rxSchedulers.ioScheduler())
                .doOnSubscribe { viewModel.onPaymentStarted() }
                .doFinally { viewModel.onPaymentFinished() }
                .subscribe(
                    { response ->
                        sessionHolder.switchMembershipPlanToFlex(plan.planId, response)
                        viewModel.onPaymentCompleted(response)
                    },
                    { error ->
                        viewModel.onPaymentFailed(error)
                    }
                )
        )
    }

    /**
     * The card set here is used for the BIN in the discount request and for new-card payment.
     */
    fun setCreditCard(creditCard: PaymentCreditCardModel) {
        viewModel.setCreditCard(creditCard)
    }

    /**
     * skipInitialValue drops the value each toggle holds when bound, so only user changes reach
     * the view model.
     */
    fun bindToggles(saveAsDefault: ObservableValue<Boolean>, autoRenew: ObservableValue<Boolean>) {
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
     * The view model is cleared before the base detach, while the view is still attached.
     */
    override fun detachView() {
        viewModel.clear()
        super.detachView()
    }
}
