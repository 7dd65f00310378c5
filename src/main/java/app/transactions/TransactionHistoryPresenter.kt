/*
 * Loads the transaction history from the repository and routes progress, result and failure into a
 * TransactionHistoryState, which keeps them across view detach and replays them on attach. A
 * request starts at construction, and attachView starts another only when no response is held and
 * none is running.
 */
package app.transactions

import com.galtaro.shopandshipmobile.data.repository.Repository
import mvp2.RxPresenter
import scheduler.RxSchedulers

class TransactionHistoryPresenter(
    private val repository: Repository,
    private val rxSchedulers: RxSchedulers) : RxPresenter<TransactionHistoryView>() {

    /**
     * Declared above the init block so it is already assigned when init subscribes and calls
     * markLoading.
     */
    private val state: TransactionHistoryState = TransactionHistoryState()

    override fun attachView(view: TransactionHistoryView) {
        super.attachView(view)
        state.attachView(view)
        // After a failed load the response stays null and isLoading is false, so attaching a view
        // again retries the request.
        if (state.response == null && !state.isLoading) {
            loadTransactions()
        }
    }

    fun loadTransactions() {
        val disposable = repository.getTransactionHistory()
            .compose(rxSchedulers.ioToMainSingle())
            .doOnSubscribe {  state.markLoading() }
            .doFinally { state.hideLoading() }
            .subscribe({ response ->
                state.setResponse(response)
            }, {
                t -> state.setError(t)
            })
        addDisposable(disposable)
    }

    init {
        val disposable = repository.getTransactionHistory()
            .compose(rxSchedulers.ioToMainSingle())
            .doOnSubscribe {  state.markLoading() }
            .doFinally { state.hideLoading() }
            .subscribe({ response ->
                state.setResponse(response)
            }, {
                t -> state.setError(t)
            })
        addDisposable(disposable)
    }

    override fun detachView() {
        state.detachView()
        super.detachView()
    }
}
