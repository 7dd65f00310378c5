/*
 * Handles the unpaid packages screen by forwarding its work to an UnpaidPackagesPresenter2 built
 * from the initial packages. Nicknames are loaded once, at construction, with errors silently
 * dropped. requestPaymentUrl builds a payment request from the session user and the delegate's
 * selection, then shows loading for the life of the call and hands the result or error to the
 * delegate. Attach and detach call the base class and the delegate in mirrored order.
 */
package com.galtaro.shopandshipmobile.ui.main.unpaid

import com.galtaro.shopandshipmobile.data.database.DatabaseManager
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.model.PackageItem
import com.galtaro.shopandshipmobile.data.repository.network.model.GenerateUrlRequest
import com.galtaro.shopandshipmobile.data.session.SessionHolder

import io.reactivex.functions.Consumer

import mvp2.RxPresenter

import scheduler.RxSchedulers

class UnpaidPackagesPresenter(
        packages: Array<PackageItem>,
        private val rxSchedulers: RxSchedulers,
        private val repository: Repository,
        private val sessionHolder: SessionHolder,
        databaseManager: DatabaseManager
) : RxPresenter<UnpaidPackagesView>() {

    private val delegate = UnpaidPackagesPresenter2(packages.toList())

    init {
        // Subscriptions are registered with addDisposable so the RxPresenter base can dispose of
        // them.
        addDisposable(databaseManager.getNicknames().toObservable()
                .compose(rxSchedulers.ioToMainObservable())
                .subscribe({
                    delegate.setNicknames(it)
                }, IgnoreErrorConsumer)
        )
    }

    /**
     * Swallows any nickname load error, so the list simply shows shipment numbers instead.
     */
    private object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            // ignore
        }
    }

    fun onSelectionChanged(selectedPackages: Set<String>, totalPayInUsd: Float) {
        delegate.selectPackages(selectedPackages, totalPayInUsd)
    }

    /**
     * User fields are read with ?., so with no session user they go into the request as null. The
     * selected ids, currency and destination city come from the delegate.
     */
    fun requestPaymentUrl() {
        val request = GenerateUrlRequest(
                sessionHolder.user?.mobilePhone,
                sessionHolder.user?.countryCode,
                delegate.getSelectedPackageIds(),
                delegate.getCurrency(),
                delegate.getDestinationCity(),
                sessionHolder.user?.email
        )

        // doFinally hides loading after both success and error.
        addDisposable(repository.generatePaymentUrl(request)
                .compose(rxSchedulers.ioToMainSingle())
                .doOnSubscribe { delegate.showLoading() }
                .doFinally { delegate.hideLoading() }
                .subscribe(
                        { delegate.handlePaymentUrl(it) },
                        { delegate.handleError(it) }
                )
        )
    }

    fun retryPaymentUrl() {
        requestPaymentUrl()
    }

    /**
     * The base attaches before the delegate, and on detach the delegate goes first.
     */
    override fun attachView(view: UnpaidPackagesView) {
        super.attachView(view)
        delegate.attachView(view)
    }

    override fun detachView() {
        delegate.detachView()
        super.detachView()
    }

}
