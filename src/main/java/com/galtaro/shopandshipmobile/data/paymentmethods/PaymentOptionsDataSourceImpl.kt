/*
 * Keeps one cached payment-methods state and loads it on demand through a single Rx pipeline.
 * Callers push load commands into a subject, and the pipeline drops repeated commands and
 * publishes InProgress. It then fetches cards and options together and publishes Success or Error
 * into a replaying state subject that every subscriber reads. The counter inside each command
 * decides whether the command is new: raising it forces a fetch, and reusing it makes the command
 * a no-op.
 */
package com.galtaro.shopandshipmobile.data.paymentmethods

import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentMethodsHolder.Error
import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentMethodsHolder.InProgress
import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentMethodsHolder.Success
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.model.PaymentMethodItem
import com.galtaro.shopandshipmobile.data.repository.network.model.CreditCardRequest2
import com.galtaro.shopandshipmobile.data.repository.network.model.PaymentMethodResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.PaymentOptionsResponse
import com.galtaro.shopandshipmobile.data.session.SessionHolder

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

import scheduler.RxSchedulers

class PaymentOptionsDataSourceImpl(private val repository: Repository,
                                   private val rxSchedulers: RxSchedulers,
                                   private val sessionHolder: SessionHolder) : PaymentOptionsDataSource {

    /**
     * Replays the latest state to each new subscriber; an error passed to it ends the stream for
     * every subscriber.
     */
    internal val paymentMethodsHolder: Subject<PaymentMethodsHolder> =
        BehaviorSubject.createDefault<PaymentMethodsHolder>(PaymentMethodsHolder.InProgress)

    private val loader: Subject<LoadCommand> = BehaviorSubject.create<LoadCommand>()

    private var loadCounter = 0

    private val disposable = CompositeDisposable()

    private fun loadIfNotLoaded() {
        // Example: after a successful load with counter 0, a second subscriber sends (0, false)
        // again, which the duplicate filter drops, so it just receives the cached Success.
        loader.onNext(LoadCommand(loadCounter, false))
    }

    init {
        disposable.add(
            loader
                .flatMapSingle { loadCommand ->
                    Single.defer {
                        // Reads the current state at once, since the subject always holds a value;
                        // after a failure the counter is raised so the otherwise identical command
                        // passes the duplicate filter and retries.
                        if (paymentMethodsHolder.blockingFirst(InProgress) is Error) {
                            // move reloading counter forward
                            loadCounter++
                            Single.just(LoadCommand(loadCounter, loadCommand.waitForNewCommand))
                        } else {
                            Single.just(loadCommand)
                        }
                    }
                }
                .distinctUntilChanged()
                .doOnNext { paymentMethodsHolder.onNext(InProgress) }
                .switchMapSingle {
                    // Set by clearPaymentMethods: the state stays InProgress and no request is
                    // made.
                    if (it.waitForNewCommand) {
                        Single.just<PaymentMethodsHolder>(InProgress)
                    } else {
                        // switchMapSingle discards a load still running when a newer command
                        // arrives; options are requested for the user's country code, or "AE" when
                        // no user is set.
                        Single.zip<Array<PaymentMethodResponse>, PaymentOptionsResponse, PaymentMethodsHolder>(
                            repository.getCreditCards(),
                            repository.getPaymentOptions(sessionHolder.user?.countryCode ?: "AE"))
                            { methods: Array<PaymentMethodResponse>,
                              options: PaymentOptionsResponse ->
                                Success(methods, options)
                            }
                            .subscribeOn(rxSchedulers.ioScheduler())
                            .onErrorReturn { Error(it) }
                            .subscribeOn(rxSchedulers.ioScheduler())
                    }
                }
                .subscribeOn(rxSchedulers.ioScheduler())
                .subscribe(
                    {
                        // A failure in either request arrives here as Error through onErrorReturn.
                        paymentMethodsHolder.onNext(it)
                    },
                    { t ->
                        paymentMethodsHolder.onError(t)
                    }
                )
        )
    }

    override fun getPaymentMethods(): Observable<PaymentMethodsHolder> {
        return paymentMethodsHolder
            .compose(rxSchedulers.ioToMainObservable())
            .doOnSubscribe { loadIfNotLoaded() }
    }

    /**
     * (counter, true) differs from the last (counter, false), so the state returns to InProgress;
     * the next getPaymentMethods sends (counter, false), which differs again and starts a fetch.
     */
    override fun clearPaymentMethods() {
        loader.onNext(LoadCommand(loadCounter, true))
    }

    override fun reloadPaymentMethods() {
        loadCounter++
        loader.onNext(LoadCommand(loadCounter, false))
    }

    /**
     * The reload runs only after the card is added; a failure skips it.
     */
    override fun addCreditCard(creditCard: CreditCardRequest2): Single<PaymentMethodItem> {
        return repository
            .addCreditCard(creditCard)
            .compose(rxSchedulers.ioToMainSingle())
            .map { PaymentMethodItem.cardFromResponse(it) }
            .doAfterSuccess { reloadPaymentMethods() }
    }

    /**
     * The list is reloaded whether the delete succeeds or fails.
     */
    override fun removeCreditCard(creditCardId: String): Completable {
        return repository.deleteCreditCard(creditCardId)
            .compose(rxSchedulers.ioToMainCompletable())
            .doAfterTerminate { reloadPaymentMethods() }
    }

    override fun makePaymentMethodDefault(creditCardId: String): Completable {
        return repository.makeCreditCardDefault(creditCardId)
            .compose(rxSchedulers.ioToMainCompletable())
            .doAfterTerminate { reloadPaymentMethods() }
    }

    private data class LoadCommand(val loadCounter: Int, val waitForNewCommand: Boolean)
}
