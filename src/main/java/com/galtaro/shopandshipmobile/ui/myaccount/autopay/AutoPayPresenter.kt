/*
 * Loads the saved payment methods and the account options as soon as it is created, and passes
 * them to the view. The options go through AutoPayStatus, which keeps the latest state and replays
 * it on every attach. Payment methods reach only a view attached when they are emitted.
 * enableAutoPay and disableAutoPay run repository calls from io to main, with loading shown around
 * them.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.autopay

import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource
import com.galtaro.shopandshipmobile.data.repository.Repository
import mvp2.RxPresenter
import scheduler.RxSchedulers

class AutoPayPresenter(
    cardsDataSource: PaymentOptionsDataSource,
    private val repository: Repository,
    private val rxSchedulers: RxSchedulers
) :
    RxPresenter<AutoPayView>() {
    private val status = AutoPayStatus()

    init {
        // No scheduler is applied here; getView() is null while detached, so an emission then is
        // dropped.
        addDisposable(cardsDataSource.getPaymentMethods().doOnNext {
            getView()?.onPaymentMethodsLoaded(it)
        }.subscribe())

        // doOnSubscribe resets the status first, so an attached view sees the loading state before
        // the result or error.
        addDisposable(
            repository.getAccountOptions()
                .compose(rxSchedulers.ioToMainSingle())
                .doOnSubscribe { status.reset() }
                .subscribe(
                    { status.showResult(it) },
                    { error -> status.showError(error) })
        )
    }

    fun enableAutoPay() {
        addDisposable(
            repository.enableAutoPay()
                .compose(rxSchedulers.ioToMainCompletable())
                .doOnSubscribe { getView()?.showLoading() }
                .doFinally { getView()?.hideLoading() }
                .subscribe(
                    { getView()?.onAutoPayActivated() },
                    { getView()?.showError(it) }
                )
        )
    }

    fun disableAutoPay() {
        addDisposable(
            repository.disableAutoPay()
                .compose(rxSchedulers.ioToMainCompletable())
                .doOnSubscribe { getView()?.showLoading() }
                .doFinally { getView()?.hideLoading() }
                .subscribe(
                    { getView()?.onAutoPayDeactivated() },
                    { getView()?.showError(it) }
                )
        )
    }

    /**
     * Attaches the view to both presenters; the status attach renders the stored options state at
     * once.
     */
    fun bindView(view: AutoPayView) {
        super.attachView(view)
        status.attachView(view)
    }

    /**
     * Detaches the status before the base presenter.
     */
    override fun detachView() {
        status.detachView()
        super.detachView()
    }
}
