/*
 * Loads the cities for the most recently selected country, sorts them by name and publishes
 * progress, result or error states through citiesSubject. selectCountry feeds a country subject
 * whose pipeline, built in the constructor, first emits an in-progress state and then fetches from
 * the repository. A newer selection replaces any fetch still pending, so stale results are not
 * published. dispose stops the pipeline.
 */
package com.galtaro.shopandshipmobile.ui.signup

import com.galtaro.shopandshipmobile.data.repository.Repository
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import scheduler.RxSchedulers

class CitiesPresenterImpl
constructor(private val repository: Repository, rxSchedulers: RxSchedulers) : CitiesPresenter {

    // Starts in progress, so a subscriber that arrives before any country is chosen sees a loading
    // state.
    val citiesSubject: Subject<CitiesHolder> = BehaviorSubject.createDefault(CitiesHolder.inProgress())
    private val countrySubject: Subject<String> = BehaviorSubject.create()

    private val disposables = CompositeDisposable()

    var selectedCountryCode = ""
        private set

    // Selecting the same country twice in a row skips the second fetch. Cities are sorted by name,
    // so "Zurich" and "Aarau" become Aarau, Zurich, and an empty result gives an empty list. A
    // fetch error becomes an error state rather than ending the pipeline, so later selections
    // still load.
    init {
        disposables.add(countrySubject
                .distinctUntilChanged()
                //update state to show progress
                .doOnNext { citiesSubject.onNext(CitiesHolder.inProgress()) }
                .switchMapSingle { countryCode ->
                    repository.getCities(countryCode, selectedCountryCode)
                            .toObservable()
                            .switchMap { Observable.fromArray(*it) }
                            .sorted { p0, p1 -> compareValues(p0.name, p1.name) }
                            .toList()
                            .map { CitiesHolder.ofCities(it.toTypedArray()) }
                            //update state to show data from backend
                            .observeOn(rxSchedulers.mainScheduler())
                            .onErrorReturn {
                                //update state to show error
                                CitiesHolder.ofError(it)
                            }
                }
                .subscribe(
                        { citiesSubject.onNext(it) },
                        { citiesSubject.onError(it) })
        )
    }

    override fun selectCountry(countryCode: String) {
        countrySubject.onNext(countryCode)
    }

    override fun dispose() {
        disposables.dispose()
    }
}
