/*
 * Loads the country list from SnsCountriesDataSource, filters it by CountriesFilter, and hands it
 * to a PickerViewModel that drives the PickerView. The view model caches the list, so attaching a
 * view loads only when nothing is cached and no load is running, while retry always reloads.
 * Search runs on submit over the cached list, not on each keystroke. A selection finishes the
 * picker with the item.
 */
package com.galtaro.shopandshipmobile.ui.picker

import com.galtaro.shopandshipmobile.data.repository.model.CountryItem
import com.galtaro.shopandshipmobile.data.repository.model.Selectable
import com.galtaro.shopandshipmobile.data.snscountry.SnsCountriesDataSource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import mvp2.RxPresenter
import scheduler.RxSchedulers
import java.util.concurrent.Callable

class CountryPickerPresenter(
        private val filter: CountriesFilter?,
        rxSchedulers: RxSchedulers,
        private val snsCountriesDataSource: SnsCountriesDataSource
) : RxPresenter<PickerView>(), PickerPresenter {

    private val viewModel = PickerViewModel(rxSchedulers)

    /**
     * Every emission of countriesDataSource is filtered into a list. startLoading runs on
     * subscribe, and results or errors go to the view model, which updates any attached view.
     */
    private fun loadCountries(filter: CountriesFilter?) {
        addDisposable(snsCountriesDataSource
                .countriesDataSource
                .flatMapSingle(FilterCountries(filter))
                .doOnSubscribe { viewModel.startLoading() }
                .subscribe(Consumer<List<CountryItem>>{
                    viewModel.showItems(it)
                },Consumer<Throwable>{
                    viewModel.onError(it)
                }
        ))
    }

    override fun attachView(view: PickerView) {
        super.attachView(view)
        viewModel.attachView(view)
        if (viewModel.getItems() == null && !viewModel.isLoading()) {
            loadCountries(filter)
        }
    }

    override fun onSelected(selectable: Selectable) {
        view?.finishWithSelection(selectable)
    }

    override fun detachView() {
        viewModel.detachView()
        super.detachView()
    }

    override fun onRetry() {
        loadCountries(filter)
    }

    override fun onQueryChanged(query: String) {
    }

    override fun onQuerySubmitted(query: String) {
        addDisposable(viewModel.search(query))
    }

    /**
     * Turns each emitted array into a Single of the kept items, and defer builds that stream anew
     * for each subscription.
     */
    private class FilterCountries(private val filter: CountriesFilter?) : Function<Array<CountryItem>, Single<List<CountryItem>>> {

        override fun apply(t: Array<CountryItem>): Single<List<CountryItem>> {
            return Single.defer(Callable {
                val items = t
                return@Callable Observable
                        .fromArray(*items)
                        .filter(object : Predicate<CountryItem> {
                            override fun test(t: CountryItem): Boolean {
                                // A flag that is non-null keeps only countries with the matching
                                // availability. With a null filter or null flags, every country
                                // passes.
                                val onlyMailboxes = filter?.showOnlyMailboxes
                                val onlySns = filter?.showOnlySNSCountry
                                val passTheMailBoxes = onlyMailboxes == null || t.isMailboxAvailable
                                val passSns = onlySns == null || t.isSNSAvailable
                                return passTheMailBoxes && passSns
                            }
                        }).map(IdentityMapper)
                        .toList()
            })
        }

        /**
         * Passes each country through unchanged.
         */
        private object IdentityMapper : Function<CountryItem, CountryItem> {
            override fun apply(t: CountryItem): CountryItem {
                return t
            }

        }
    }
}
