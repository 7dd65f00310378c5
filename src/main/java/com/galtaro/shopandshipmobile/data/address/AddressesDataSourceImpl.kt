/*
 * Holds the latest address load state in a BehaviorSubject and drives loading through a second
 * subject of LoadCommands. Each command passes distinctUntilChanged, publishes InProgress, and
 * then switchMapSingle either fetches from the repository or, for a wait command, emits InProgress
 * only. Because of switchMapSingle, a newer command cancels an older fetch still in flight.
 * Subscribing to addresses() sends a command with the current counter, so a repeated subscription
 * refetches only after the counter changes or the last result was an error.
 */
package com.galtaro.shopandshipmobile.data.address

import com.galtaro.shopandshipmobile.data.repository.Repository
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import scheduler.RxSchedulers

class AddressesDataSourceImpl(
    repository: Repository,
    private val rxSchedulers: RxSchedulers
) : AddressesDataSource {

    /**
     * distinctUntilChanged compares commands by both fields, so a command passes only when its
     * counter or its wait flag differs from the previous one.
     */
    data class LoadCommand(val loadCounter: Int, val waitForNewCommand: Boolean)

    internal var loadCounter = 0
    internal val addresses: Subject<AddressesHolder> = BehaviorSubject.createDefault<AddressesHolder>(AddressesHolder.InProgress)
    private val loader: Subject<LoadCommand> = BehaviorSubject.create<LoadCommand>()

    private val disposable = CompositeDisposable()

    init {
        disposable.add(
            loader
                .flatMapSingle { single ->
                    Single.defer {
                        // after an error, bump the counter so the same request passes distinctUntilChanged again
                        if (addresses.blockingFirst(AddressesHolder.InProgress) is AddressesHolder.Error)
                            Single.just(LoadCommand(++loadCounter, single.waitForNewCommand))
                        else
                            Single.just(single)
                    }
                }
                .distinctUntilChanged()
                .doOnNext { addresses.onNext(AddressesHolder.InProgress) }
                .switchMapSingle { holder ->
                    if (holder.waitForNewCommand)
                        // clearDataSource lands here: the state stays InProgress and nothing is
                        // fetched until a later command carries a new counter.
                        Single.just<AddressesHolder>(AddressesHolder.InProgress)
                    else
                        repository.getAddresses()
                            .subscribeOn(rxSchedulers.computationScheduler())
                            .map<AddressesHolder> { response -> AddressesHolder.Success(response)}
                            .onErrorReturn { error ->
                                AddressesHolder.Error(error)
                            }
                            .subscribeOn(rxSchedulers.ioScheduler())
                }
                .subscribeOn(rxSchedulers.ioScheduler())
                .subscribe(
                    { address -> addresses.onNext(address) },
                    { error -> addresses.onError(error) }
                )
        )
    }

    private fun loadIfNotLoaded() {

            // Reuses the current counter, so with loadCounter 2 already loaded this emits
            // LoadCommand(2, false), which distinctUntilChanged drops.
            loader.onNext(LoadCommand(loadCounter, false))

    }

    override fun addresses(): Observable<AddressesHolder> = addresses
        .compose(rxSchedulers.ioToMainObservable())
        .doOnSubscribe {
            loadIfNotLoaded() }


    override fun clearDataSource() {
        loader.onNext(LoadCommand(++loadCounter, true))
    }

    override fun reloadAddresses() {
        // Incrementing makes the command differ from the previous one, which forces a fresh fetch.
        loader.onNext(LoadCommand(++loadCounter, false))
    }


}
