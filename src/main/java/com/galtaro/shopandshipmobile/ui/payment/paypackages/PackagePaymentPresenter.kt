/*
 * Drives the package payment screen by loading unpaid charges for the given packages, tracking
 * promo code, card and remember-card input, and sending one of several card or PayPal payment
 * requests through the repository. Screen state lives in the viewModel built from the constructor
 * arguments. The presenter forwards view attach and detach to it and passes each network result to
 * its callbacks. Charges are fetched on the first attach, when the promo button is pressed, or
 * when a refresh is requested. Every subscription is registered with addDisposable, and repository
 * calls run through rxSchedulers.ioToMainSingle.
 */
package com.galtaro.shopandshipmobile.ui.payment.paypackages

import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.model.PackageItem
import com.galtaro.shopandshipmobile.data.repository.model.PaymentMethodItem
import com.galtaro.shopandshipmobile.data.repository.network.model.CreditCardRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.CreditCardRequestOnlyId
import com.galtaro.shopandshipmobile.data.repository.network.model.ExistPayPalRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.NewPayPalRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.PackagesPaymentResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.ShipmentsPaymentByExistPayPalRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.ShipmentsPaymentByExistenceCreditCardRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.ShipmentsPaymentByNewCreditCardRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.ShipmentsPaymentByNewPayPalRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.ShipmentsPreparePaymentPayPalRequest
import com.galtaro.shopandshipmobile.ui.signup.step.payment.PaymentCreditCardModel
import com.galtaro.shopandshipmobile.util.card.CardType
import com.jakewharton.rxbinding2.InitialValueObservable
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import io.reactivex.Observable
import io.reactivex.Single
import mvp2.RxPresenter
import scheduler.RxSchedulers

class PackagePaymentPresenter(
    private val repository: Repository,
    signUpFlow: Boolean,
    private val paymentMethod: PaymentMethodItem?,
    packages: Array<PackageItem>,
    private val rxSchedulers: RxSchedulers
) : RxPresenter<PackagePaymentView>() {

    private val viewModel = PackagesPaymentPresenter(signUpFlow, paymentMethod, packages)

    /**
     * Built once in package order and sent unchanged with every charges and payment request.
     */
    private val shipmentNumbers: Array<String> = packages.map(PackageItem::shipmentNumber).toTypedArray()

    init {
        // distinctUntilChanged makes setValid fire only when the enabled state flips: emissions
        // true, true, false give setValid(true) then setValid(false).
        addDisposable(
            viewModel.paymentEnabledSubject
                .distinctUntilChanged()
                .subscribe(viewModel::setValid)
        )
    }

    // A newly entered card decides the payment option; otherwise the stored payment method does.
    private fun resolvePaymentOptionId(): Long {
        // The order of precedence is: a card number typed into the form picks the option through
        // CardType, otherwise the stored method's id is used, otherwise 0.
        return viewModel.creditCard?.let {
            CardType.findByNumber(it.cardNumber).paymentOptionId
        } ?: paymentMethod?.paymentOptionId ?: 0L
    }

    private fun fetchUnpaidCharges(promoCode: String?) {
        // The BIN always comes from the stored method, even when a new card decides the option id.
        val cardBIN = paymentMethod?.cardBIN
        val paymentOptionId = resolvePaymentOptionId()

        // viewModel.submit runs on subscribe, before the request starts. The promo code that was
        // sent is passed with the result, so the loaded charges stay tied to the code they were
        // priced with.
        addDisposable(repository.getUnpaidCharges(shipmentNumbers, promoCode, paymentOptionId, cardBIN)
            .compose(rxSchedulers.ioToMainSingle())
            .doOnSubscribe { viewModel.submit() }
            .subscribe({ viewModel.onChargesLoaded(promoCode, it) }, viewModel::onError))
    }

    /**
     * The promo text stream gets two subscriptions. One clears the error and stores the raw text
     * on each change. The other triggers refreshView on each change.
     */
    fun bindPromoInputs(promoCode: Observable<TextViewTextChangeEvent>, buttonPromo: Observable<Any>) {
        addDisposable(
            promoCode.subscribe {
                view?.clearPromoError()
                viewModel.promoCodeInput = it.text().toString()
            }
        )
        addDisposable(
            promoCode.map(NonEmptyTextFilter::isNonEmpty).subscribe { viewModel.refreshView() }
        )
        // Applies the typed promoCodeInput, not viewModel.promoCode, so a code takes effect only
        // when the button is pressed.
        addDisposable(
            buttonPromo.subscribe { fetchUnpaidCharges(viewModel.promoCodeInput) }
        )
    }

    override fun attachView(view: PackagePaymentView) {
        super.attachView(view)

        viewModel.attachView(view)

        // Fetches only while no charges are loaded, so attaching the view again does not repeat
        // the request.
        if (viewModel.unpaidCharges == null) {
            fetchUnpaidCharges(viewModel.promoCode)
        }
    }

    fun submitPayment() {
        // In sign-up flow, payment goes through PayPal. With a stored method the view is asked to
        // redirect; otherwise a PayPal payment is prepared and its URL goes to onUrlReady. The
        // return keeps the card payment path from running.
        if (viewModel.isSignUpFlow) {
            if (paymentMethod != null) {
                view?.showPayPalRedirect()
            } else {
                addDisposable(
                    repository.preparePayForPackagesByPayPal(
                        ShipmentsPreparePaymentPayPalRequest(shipmentNumbers, viewModel.promoCode)
                    )
                        .compose(rxSchedulers.ioToMainSingle())
                        .doOnSubscribe { viewModel.clearStatus() }
                        .doFinally(viewModel::hideLoading)
                        .subscribe(viewModel::onUrlReady, viewModel::onUrlError)
                )
            }
            return
        }

        // When card details are required, a new-card request is built. Otherwise the stored
        // method's id is sent, and the remember flag is fixed to false.
        val observer: Single<PackagesPaymentResponse> = if (viewModel.isRequiresCardDetails) {
            val creditCard = viewModel.creditCard ?: throw RuntimeException("Incorrect model state. Should be non null.")
            // The fields are normalised before sending: "4111 1111 1111 1111" becomes
            // "4111111111111111", and "MM/YY" becomes "MMYY".
            val cardRequest = CreditCardRequest(
                creditCard.holderName,
                creditCard.cardNumber.replace(" ", ""),
                creditCard.expiryDate.replace("/", ""),
                creditCard.cvv,
                true
            )

            repository.payPackagesByCreditCard(
                ShipmentsPaymentByNewCreditCardRequest(shipmentNumbers, viewModel.promoCode, viewModel.isRememberCard, cardRequest)
            )
        } else {
            repository.payPackagesByCreditCard(
                ShipmentsPaymentByExistenceCreditCardRequest(shipmentNumbers, viewModel.promoCode, false, CreditCardRequestOnlyId(paymentMethod!!.id))
            )
        }

        // Loading starts on subscribe, and doFinally hides it after either success or error.
        addDisposable(
            observer
                .compose(rxSchedulers.ioToMainSingle())
                .doOnSubscribe { viewModel.startLoading() }
                .doFinally(viewModel::hideLoading)
                .subscribe(viewModel::onPaymentSuccess, viewModel::onPaymentError)
        )
    }

    fun payWithExistingPayPal() {
        // Nothing is sent when there is no stored payment method.
        paymentMethod?.id?.let { paymentMethodId ->
            addDisposable(
                repository.payPackagesByPayPal(
                    ShipmentsPaymentByExistPayPalRequest(shipmentNumbers, viewModel.promoCode, ExistPayPalRequest(paymentMethodId))
                ).compose(rxSchedulers.ioToMainSingle())
                    .doOnSubscribe { viewModel.startLoading() }
                    .doFinally(viewModel::hideLoading)
                    .subscribe(viewModel::onPaymentSuccess, viewModel::onPaymentError)
            )
        }
    }

    fun payWithNewPayPal(token: String, paymentId: String?) {
        // Nothing is sent when PayPal returns no paymentId.
        paymentId?.let { _ ->
            addDisposable(
                repository.payPackagesByPayPal(
                    ShipmentsPaymentByNewPayPalRequest(shipmentNumbers, viewModel.promoCode, NewPayPalRequest(paymentId, token))
                ).compose(rxSchedulers.ioToMainSingle())
                    .doOnSubscribe { viewModel.startLoading() }
                    .doFinally(viewModel::hideLoading)
                    .subscribe(viewModel::onPaymentSuccess, viewModel::onPaymentError)
            )
        }
    }

    /**
     * Reloads the charges without any promo code.
     */
    fun refreshUnpaidCharges() = fetchUnpaidCharges(null)

    fun onCreditCardChanged(creditCard: PaymentCreditCardModel) {
        viewModel.creditCard = creditCard
    }

    fun bindSaveAsDefault(saveAsDefault: InitialValueObservable<Boolean>) {
        // Skipping the initial value keeps the checkbox's starting state from overwriting
        // isRememberCard, so only user changes are forwarded.
        addDisposable(saveAsDefault.skipInitialValue().distinctUntilChanged().subscribe { viewModel.isRememberCard = it })
    }

    override fun detachView() {
        // The viewModel is detached before the base presenter drops its view reference.
        viewModel.detachView()
        super.detachView()
    }

    private object NonEmptyTextFilter {
        fun isNonEmpty(textViewTextChangeEvent: TextViewTextChangeEvent) = textViewTextChangeEvent.text().isNotEmpty()
    }
}
