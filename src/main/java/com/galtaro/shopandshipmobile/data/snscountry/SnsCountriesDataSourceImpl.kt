/*
 * Fetches the repository's countries once when the object is built, sorts them by name and pushes
 * the single sorted array, or the failure, into a subject that later subscribers can read.
 */
package com.galtaro.shopandshipmobile.data.snscountry

import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.model.CountryItem
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import scheduler.RxSchedulers

internal class SnsCountriesDataSourceImpl(
    val repository: Repository,
    val rxSchedulers: RxSchedulers) : SnsCountriesDataSource {
    /**
     * BehaviorSubject hands each new subscriber the latest array, or the terminal error.
     */
    override val countriesDataSource: Subject<Array<CountryItem>> = BehaviorSubject.create()

    init {
        repository.getCountries()
            .toObservable()
            .flatMap { Observable.fromArray(*it) }
            .sorted(compareBy<CountryItem> { it.name })
            .toList()
            .map { it.toTypedArray() }
            .cache()
            .observeOn(rxSchedulers.ioScheduler())
            .subscribe({ countriesDataSource.onNext(it) }, { countriesDataSource.onError(it) })
    }
}
