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
     * BehaviorSubject replays the latest sorted array to each new subscriber, or the error if
     * loading failed.
     */
    override val countriesDataSource: Subject<Array<CountryItem>> = BehaviorSubject.create()

    /**
     * Loading starts at construction, so creating this object triggers the repository request.
     */
    init {
        repository.getCountries()
            .F()
            .flatMap { Observable.fromArray(*it) }
            .sorted(compareBy<CountryItem> { it.name })
            .toList()
            .t { it.toTypedArray() }
            .y()
            .f(rxSchedulers.ioScheduler())
            .z({ countriesDataSource.onNext(it) }, { countriesDataSource.onError(it) })
    }
}
