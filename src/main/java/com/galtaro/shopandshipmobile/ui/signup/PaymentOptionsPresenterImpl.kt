/*
 * Fetches payment options for requested countries and pushes each response into a subject that
 * callers obtain from getPaymentOptionsSubject. Requests pass through a request subject, which
 * drops a repeat of the previous country unless it is forced. Each request that gets through
 * starts a repository fetch observed on the main scheduler. A failed fetch ends the current
 * options subject, and the next accepted request replaces it with a fresh one, so callers must get
 * the subject again after an error.
 */
package com.galtaro.shopandshipmobile.ui.signup

import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.network.model.PaymentOptionsResponse
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiPredicate
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import scheduler.RxSchedulers

class PaymentOptionsPresenterImpl
constructor(repository: Repository, rxSchedulers: RxSchedulers) : PaymentOptionsPresenter {

    // BehaviorSubject, so a late subscriber gets the most recent options at once. A load error
    // ends it, so the next request starts a new one.
    private var paymentOptionsSubject: Subject<PaymentOptionsResponse> = BehaviorSubject.create()
    private val requestSubject: Subject<CountryRequest> = BehaviorSubject.create()

    private val disposables: CompositeDisposable = CompositeDisposable()

    init {
        // Later requests do not cancel earlier fetches, so responses arrive in completion order. A
        // fetch error is passed to the options subject and then swallowed, which keeps this
        // pipeline alive for later requests.
        disposables.add(requestSubject
                .distinctUntilChanged(SameCountryFilter)
                .doOnNext { if (paymentOptionsSubject.hasThrowable()) paymentOptionsSubject = BehaviorSubject.create() }
                .flatMapMaybe { request ->
                    PaymentOptionsFetcher(repository, rxSchedulers).apply(request).toMaybe()
                            .doOnError { paymentOptionsSubject.onError(it) }
                            .onErrorComplete()
                }
                .subscribe(
                        { paymentOptionsSubject.onNext(it) },
                        { paymentOptionsSubject.onError(it) }))
    }

    override fun getPaymentOptionsSubject(): Subject<PaymentOptionsResponse> {
        return paymentOptionsSubject
    }

    override fun requestPaymentOptions(countryCode: String, forced: Boolean) {
        requestSubject.onNext(CountryRequest(countryCode, forced))
    }

    override fun dispose() {
        disposables.dispose()
    }

    internal class CountryRequest(private val countryCode: String, private val isForced: Boolean) {

        fun getCountryCode(): String {
            return countryCode
        }

        fun isForced(): Boolean {
            return isForced
        }
    }

    internal object SameCountryFilter : BiPredicate<CountryRequest, CountryRequest> {

        /**
         * Returning true marks the two requests as equal, and the next one is dropped. For
         * example, ("DE", false) after ("DE", false) is dropped, while ("DE", true) or ("FR",
         * false) passes.
         */
        override fun test(prev: CountryRequest, next: CountryRequest): Boolean {
            return if (next.isForced()) {
                false
            } else {
                prev.getCountryCode() == next.getCountryCode()
            }
        }
    }

    private class PaymentOptionsFetcher(private val repository: Repository, private val rxSchedulers: RxSchedulers) : Function<CountryRequest, Single<PaymentOptionsResponse>> {

        override fun apply(request: CountryRequest): Single<PaymentOptionsResponse> {
            return repository.getPaymentOptions(request.getCountryCode())
                    .observeOn(rxSchedulers.mainScheduler())
        }
    }
}
