/*
 * Turns load commands into a stream of plan load states kept in plans. Each public call pushes a
 * LoadCommand into loader. The pipeline in init drops a repeat of the last command, marks plans
 * InProgress, then either fetches from the repository or waits. loadCounter and countryCode decide
 * whether a command counts as new.
 */
package com.galtaro.shopandshipmobile.data.plan

import com.galtaro.shopandshipmobile.data.repository.Repository
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import scheduler.RxSchedulers

/**
 * Main implementation of data source for membership plans
 * Loads and caches list of available membership plans from api based on country code
 * */

class MembershipPlansDataSourceImpl(repository: Repository, private val rxSchedulers: RxSchedulers) :
    MembershipPlansDataSource {


    /**
     * Incrementing this makes a command differ from the previous one, so distinctUntilChanged lets
     * it through.
     */
    private var loadCounter: Int = 0
    private var countryCode = ""

    internal val plans: Subject<MembershipPlansHolder> = BehaviorSubject.createDefault(
        MembershipPlansHolder.InProgress
    )
    private val loader: Subject<LoadCommand> = BehaviorSubject.create()
    private val disposable = CompositeDisposable()

    init {
        disposable.add(loader
            .flatMapSingle { command ->
                Single.defer {
                    // After an error the counter is bumped, so re-sending the same country retries
                    // instead of being dropped. blockingFirst reads the current state without
                    // waiting, since plans starts with a default.
                    if (plans.blockingFirst(MembershipPlansHolder.InProgress) is MembershipPlansHolder.Error) {
                        loadCounter++
                        Single.just(LoadCommand(loadCounter, command.countryCode, command.waitForNewCommand))
                    } else {
                        Single.just(command)
                    }
                }
            }
            .distinctUntilChanged()
            .doOnNext {
                plans.onNext(MembershipPlansHolder.InProgress)
            }
            .switchMapSingle { command ->
                if (command.waitForNewCommand) {
                    // A cleared source stays InProgress until another command arrives, and
                    // switchMapSingle drops any request still running.
                    Single.just(MembershipPlansHolder.InProgress as MembershipPlansHolder)
                } else {
                    // Example: loadMembershipPlansForCountry("AE") with counter 0 sends (0, AE,
                    // false) and fetches. A later membershipPlans subscription sends the same
                    // command, which is dropped, so the cached result is kept.
                    repository.getAllowedMembershipPlans(command.countryCode)
                        .subscribeOn(rxSchedulers.ioScheduler())
                        .toObservable()
                        .flatMap { Observable.fromArray(*it) }
                        .toList()
                        .map { it.toTypedArray() }
                        .map { MembershipPlansHolder.Success(it) as MembershipPlansHolder }
                        .onErrorReturn { MembershipPlansHolder.Error(it) }
                }
            }
            .doOnSubscribe {
                plans.onNext(MembershipPlansHolder.InProgress)
            }
            .subscribe(
                { plans.onNext(it) },
                { plans.onError(it) }
            ))
    }

    private fun loadIfNeeded() {
        loader.onNext(LoadCommand(loadCounter, countryCode, false))
    }

    override fun clearDataSource() {
        loader.onNext(LoadCommand(++loadCounter, countryCode, true))
    }

    override fun loadMembershipPlansForCountry(countryCode: String) {
        this.countryCode = countryCode
        loader.onNext(LoadCommand(loadCounter, countryCode, false))
    }

    /**
     * Each subscriber re-sends the current command. That starts a load only if it differs from the
     * last command or the last load failed.
     */
    override fun membershipPlans(): Observable<MembershipPlansHolder> =
        plans
            .compose(rxSchedulers.ioToMainObservable())
            .doOnSubscribe { loadIfNeeded() }

    override fun reload() {
        loader.onNext(LoadCommand(++loadCounter, countryCode, false))
    }

    internal data class LoadCommand(
        val loadCounter: Int
        , val countryCode: String
        , val waitForNewCommand: Boolean
    )
}
