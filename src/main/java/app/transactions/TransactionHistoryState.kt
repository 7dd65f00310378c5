/*
 * Holds the latest transaction result, pending error and loading flag for the presenter, outliving
 * the view it forwards them to. Calls made while no view is attached only update the fields, and
 * deliverState replays them when a view attaches.
 */
package app.transactions

import com.galtaro.shopandshipmobile.data.repository.network.model.TransactionHistoryResponse
import mvp2.BasePresenter

class TransactionHistoryState : BasePresenter<TransactionHistoryView>() {
    var response: TransactionHistoryResponse? = null; private set
    /**
     * True while a request is running: markLoading sets it and setResponse clears it.
     */
    var isLoading: Boolean = false; private set
    private var error: Throwable? = null

    private fun deliverState() {
        view?.run {
            if (isLoading) {
                showLoading()
            } else {
                hideLoading()
                this@TransactionHistoryState.response?.let { showTransactions(it) }
                // An error is shown once and then cleared, while the response is shown again on
                // every attach.
                error?.let { showError(it); error = null }
            }
        }
    }

    public override fun hideLoading() {
        view?.hideLoading()
    }

    public override fun showLoading() {
        view?.showLoading()
    }

    override fun onViewAttached() {
        deliverState()
    }

    override fun onViewDetached() {
    }

    fun setResponse(result: TransactionHistoryResponse) {
        hideLoading()
        this.response = result
        isLoading = false
        view?.run { showTransactions(result) }
    }

    fun setError(error: Throwable) {
        this.error = error
        hideLoading()
        isLoading = false
        // With no view attached the error is kept, so the next attach shows it through
        // deliverState.
        view?.run {
            showError(error)
            this@TransactionHistoryState.error = null
        }
    }

    fun markLoading() {
        showLoading()
        isLoading = true
    }
}
