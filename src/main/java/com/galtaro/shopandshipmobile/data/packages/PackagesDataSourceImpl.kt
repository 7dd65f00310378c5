/*
 * Turns load commands into a stream of PackagesHolder states, kept in a BehaviorSubject that
 * starts at InProgress. A command carries a counter and a wait flag, and only a command that
 * differs from the previous one passes. Each passing command either parks the state at InProgress
 * or fetches active packages from the repository, and it cancels any earlier fetch still running.
 * Subscribing to packages() asks for a load with the current counter, so extra subscribers reuse
 * the last result until reload() bumps the counter.
 */
package com.galtaro.shopandshipmobile.data.packages

import com.galtaro.shopandshipmobile.data.repository.Repository
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import scheduler.RxSchedulers

internal class PackagesDataSourceImpl(
    private val rxSchedulers: RxSchedulers,
    repository: Repository
) : PackagesDataSource {
    private val mailboxes: BehaviorSubject<PackagesHolder> =
        BehaviorSubject.createDefault(PackagesHolder.InProgress)
    private val loader: BehaviorSubject<LoadCommand> = BehaviorSubject.create()

    private var loadCounter = 0

    init {
        loader
            .flatMapSingle {
                Single.defer {
                    // After an error, bump the counter so the same command is not filtered out as a duplicate
                    if (mailboxes.blockingFirst(PackagesHolder.InProgress) is PackagesHolder.Error) {
                        loadCounter++
                        Single.just(
                            LoadCommand(
                                loadCounter,
                                it.waitForNewCommand
                            )
                        )
                    } else {
                        Single.just(it)
                    }
                }
            }
            .distinctUntilChanged()
            .doOnNext { mailboxes.onNext(PackagesHolder.InProgress) }
            .switchMapSingle {
                if (it.waitForNewCommand) {
                    Single.just<PackagesHolder>(PackagesHolder.InProgress)
                } else {
                    repository.getActivePackages()
                        .subscribeOn(rxSchedulers.computationScheduler())
                        .map<PackagesHolder> { PackagesHolder.Success(it) }
                        .onErrorReturn { PackagesHolder.Error(it) }
                        .observeOn(rxSchedulers.ioScheduler())
                }
            }
            .subscribeOn(rxSchedulers.ioScheduler())
            .subscribe(
                { mailboxes.onNext(it) },
                { mailboxes.onError(it) }
            )
    }

    private fun loadIfNotLoaded() {
        loader.onNext(LoadCommand(loadCounter, false))
    }

    /**
     * Sends the current counter with the wait flag set, so the state returns to InProgress without
     * a fetch. The next subscription's (counter, false) then differs from it and loads again.
     */
    override fun clearDataSource() {
        loader.onNext(LoadCommand(loadCounter, true))
    }

    override fun packages(): Observable<PackagesHolder> =
        mailboxes.compose(rxSchedulers.ioToMainObservable())
            .doOnSubscribe { loadIfNotLoaded() }

    override fun reload() {
        loader.onNext(LoadCommand(++loadCounter, false))
    }

    private data class LoadCommand(
        val loadCounter: Int,
        val waitForNewCommand: Boolean
    )
}
