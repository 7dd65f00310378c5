/*
 * Holds a picker's items, loading flag and pending error, and replays them to whichever PickerView
 * is attached. Presenters call startLoading, showItems, onError or reset as data arrives.
 * Attaching a view runs updateView, which restores progress, the list or the error. search filters
 * the cached items and reports the results through the same view.
 */
package com.galtaro.shopandshipmobile.ui.picker

import com.galtaro.shopandshipmobile.business.Exceptions
import com.galtaro.shopandshipmobile.data.repository.model.Selectable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import mvp2.BasePresenter
import scheduler.RxSchedulers

class PickerViewModel(private val rxSchedulers: RxSchedulers) : BasePresenter<PickerView>() {

    private var items: List<Selectable>? = null
    private var isLoading = false
    private var error: Throwable? = null

    /**
     * Search is enabled only when the model is idle and has items loaded. A pending error takes
     * precedence over the items.
     */
    private fun updateView() {
        val countryPickerView = view ?: return
        countryPickerView.setSearchEnabled(!isLoading && items != null)
        if (isLoading) {
            showLoading()
        } else {
            hideLoading()
            if (error != null) showError() else items?.let { countryPickerView.showList(it) }
        }
    }

    /**
     * Maps the error type to a view state and then clears the error, so each error is shown only
     * once.
     */
    private fun showError() {
        val countryPickerView = view ?: return
        val firedError = error ?: return
        when (firedError) {
            is EmptyException -> countryPickerView.showEmpty()
            is Exceptions.InternalServerErrorException -> countryPickerView.showServerError()
            is Exceptions.NoInternetConnectionException -> countryPickerView.showNoInternet()
            else -> {
                // A null localized message is shown as "FATAL".
                val message = firedError.localizedMessage ?: "FATAL"
                countryPickerView.showError(message)
            }
        }
        error = null
    }

    fun isLoading() = isLoading

    fun getItems(): List<Selectable>? = items

    override fun hideLoading() {
        view?.hideProgress()
    }

    override fun onViewAttached() {
        updateView()
    }

    override fun onViewDetached() {
        hideLoading()
    }

    override fun showLoading() {
        view?.showProgress()
    }

    /**
     * Clears the loading flag without touching the items or the error.
     */
    fun reset() {
        isLoading = false
        hideLoading()
    }

    fun startLoading() {
        isLoading = true
        view?.showProgress()
    }

    fun showItems(items: List<Selectable>) {
        this.items = items
        isLoading = false
        view?.showList(items)
        view?.setSearchEnabled(true)
        hideLoading()
    }

    fun onError(t: Throwable) {
        error = t
        view?.setSearchEnabled(false)
        isLoading = false
        hideLoading()
        showError()
    }

    /**
     * With no items yet, this reports EmptyException, which shows the empty state. Otherwise
     * matches are found case-insensitively in searchString, so "ger" matches a searchString
     * containing "GER". No match shows the empty state. Results are observed on the main
     * scheduler.
     */
    fun search(query: String): Disposable {
        val src = items
        return if (src == null) {
            Observable.error<Any>(EmptyException())
                    .subscribe(NoOpConsumer, Consumer {
                        error = it
                        showError()
                    })
        } else {
            Observable
                    .fromIterable(src)
                    .filter(QueryPredicate(query))
                    .toList()
                    .observeOn(rxSchedulers.mainScheduler())
                    .subscribe(Consumer {
                        if (it.size > 0) view?.showList(it) else view?.showEmpty()
                    }, Consumer {
                        error = it
                        showError()
                    })
        }
    }

    private object NoOpConsumer : Consumer<Any> {
        override fun accept(t: Any?) {
        }
    }

    private class QueryPredicate(private val query: String) : io.reactivex.functions.Predicate<Selectable> {

        override fun test(t: Selectable): Boolean {
            return t.searchString().contains(query, true)
        }
    }

    /**
     * Marks the case where there is nothing to show; showError maps it to showEmpty.
     */
    class EmptyException : Throwable()
}
