/*
 * Searches the cities of one country as the user types and pushes the results to a PickerView.
 * Each non-empty query becomes a filter string for repository.getCities. Loading state is kept in
 * a PickerViewModel, and results or failures end in showCities or showEmpty. A selection closes
 * the picker with the chosen item.
 */
package com.galtaro.shopandshipmobile.ui.picker

import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.model.CityItem
import com.galtaro.shopandshipmobile.data.repository.model.Selectable
import com.galtaro.shopandshipmobile.ui.signup.CitiesPresenter
import mvp2.RxPresenter
import scheduler.RxSchedulers

class CityPickerPresenter(
    private val countryCode: String?,
    private val repository: Repository,
    rxSchedulers: RxSchedulers,
    private val citiesDataSource: CitiesPresenter
) : RxPresenter<PickerView>(), PickerPresenter {
    private var cityCountry=countryCode
    private val viewModel = PickerViewModel(rxSchedulers)
    private var searchQuery:String?=""
    private val schedulers=RxSchedulers()

    /**
     * Returns true when every character is a digit, so an empty string also gives true.
     */
    fun isNumeric(str: String): Boolean {
        for (c in str.toCharArray()) {
            if (!Character.isDigit(c)) return false
        }
        return true
    }

    override fun onSelected(selectable: Selectable) {
        view?.finishWithSelection(selectable)
    }

    override fun onRetry() {
        view?.showEmpty()
    }

    override fun onQueryChanged(query: String) {
        // An empty query clears loading and shows the empty state without sending a request.
        if (query != ""){
            // digits-only queries search by postal code, anything else by name
            if(!isNumeric(query))
                searchQuery="name==$query"
            else
                searchQuery="postalCode==$query"

            // Example: "1010" gives "postalCode==1010" and "Rome" gives "name==Rome". Each request
            // is added to the presenter's disposables.
            addDisposable(repository
                .getCities(cityCountry!!,searchQuery!!)
                .toObservable()
                .doOnSubscribe {viewModel.startLoading()}
                .compose(schedulers.ioToMainObservable())
                .subscribe (io.reactivex.functions.Consumer<Array<CityItem>>{
                    viewModel.reset()
                    if( it.size > 0) view?.showCities(it.toList())
                    else view?.showEmpty()
                }, io.reactivex.functions.Consumer<Throwable> {
                    viewModel.reset()
                    view?.showEmpty()
                })
                )
        }else{
            viewModel.reset()
            view?. showEmpty()
        }

    }

    override fun onQuerySubmitted(query: String) {

    }

}
