/*
 * Runs the PayPal details screen's work against the payment-options data source and the
 * repository, routing each outcome through a PayPalPresenter that is attached and detached
 * together with this presenter. The payment-methods stream is subscribed at construction, so state
 * is collected before any view is attached. Most subscriptions go into the base class's
 * disposables. The default-checkbox subscription is held separately so the activity can replace it
 * whenever payment state refreshes.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.paypal

import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.model.PaymentMethodItem
import com.galtaro.shopandshipmobile.data.repository.network.model.LinkAccountRequest
import com.jakewharton.rxbinding2.InitialValueObservable
import io.reactivex.disposables.Disposable
import mvp2.RxPresenter
import scheduler.RxSchedulers

class PayPalDetailsPresenter(
    private val paymentOptionsDataSource: PaymentOptionsDataSource,
    private val repository: Repository,
    private val rxSchedulers: RxSchedulers
) : RxPresenter<PayPalView>() {

    private val viewManager = PayPalPresenter()

    private var defaultSubscription: Disposable? = null

    init {
        paymentOptionsDataSource.getPaymentMethods()
            .doOnNext { viewManager.setPaymentMethods(it) }
            .subscribe()
            .apply(::addDisposable)
    }

    private fun reloadPaymentMethods() {
        paymentOptionsDataSource.reloadPaymentMethods()
    }

    override fun attachView(view: PayPalView) {
        super.attachView(view)

        viewManager.attachView(view)
    }

    override fun detachView() {
        viewManager.detachView()

        super.detachView()
    }

    private fun makePaymentMethodDefault(payPal: PaymentMethodItem?) {
        // A null item makes no request. Otherwise the default status is reset as soon as the
        // request is subscribed.
        payPal?.also { item ->
            paymentOptionsDataSource.makePaymentMethodDefault(item.id)
                .doOnSubscribe { viewManager.resetDefaultStatus() }
                .subscribe({ viewManager.setDefaultStatusSuccess() }, { viewManager.setDefaultStatusError(it) })
                .apply(::addDisposable)
        }
    }

    fun observeDefaultCheckbox(saveAsDefault: InitialValueObservable<Boolean>, payPal: PaymentMethodItem?) {
        // skipInitialValue ignores the state the checkbox already has. Each later toggle records
        // the busy flag, and only checking the box requests a default change. Callers must dispose
        // the previous subscription first, because this assignment overwrites it without disposing
        // it.
        defaultSubscription = saveAsDefault.skipInitialValue().subscribe { busy ->
            viewManager.setBusy(busy)
            if (busy) {
                makePaymentMethodDefault(payPal)
            }
        }
    }

    fun disposeDefaultSubscription() {
        defaultSubscription?.dispose()
        defaultSubscription = null
    }

    fun startPayPalSetup() {
        // The work runs on io and results arrive on main. The loading view is hidden after
        // success, error or disposal, provided a view is attached.
        repository.preparePayPalForFuturePayments()
            .compose(rxSchedulers.ioToMainSingle())
            .doOnSubscribe { viewManager.showUrlLoading() }
            .doFinally { view?.hideLoading() }
            .subscribe(viewManager::setUrl, viewManager::setUrlError)
            .apply(::addDisposable)
    }

    fun linkPayPalAccount(token: String?) {
        token?.let {
            // A null token is ignored. The request carries the busy flag last recorded from the
            // checkbox. On success, payment methods are reloaded before the success callback runs.
            repository.linkPayPal(LinkAccountRequest(it, viewManager.isBusy()))
                .compose(rxSchedulers.ioToMainSingle())
                .doOnSubscribe { viewManager.showDefaultLoading() }
                .doFinally { view?.hideLoading() }
                .doOnSuccess { reloadPaymentMethods() }
                .subscribe({ viewManager.setDefaultSuccess() }, { viewManager.setDefaultError(it) })
                .apply(::addDisposable)
        }

    }

    fun unlinkPayPal(payPal: PaymentMethodItem?) {
        payPal?.let {
            // PayPal is removed through removeCreditCard using the item's id. A null item makes
            // let return null, so nothing is added to the disposables.
            paymentOptionsDataSource.removeCreditCard(it.id)
                .doOnSubscribe { viewManager.showUpdateLoading() }
                .subscribe({ viewManager.setUpdateSuccess() }, { viewManager.setUpdateError(it) })
        }?.apply(::addDisposable)
    }

}
