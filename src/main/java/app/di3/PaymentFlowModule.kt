/*
 * Builds a transaction-history presenter from a repository and Rx schedulers; every call returns a
 * fresh presenter.
 */
package app.di3

import scheduler.RxSchedulers
import app.transactions.TransactionHistoryPresenter
import com.galtaro.shopandshipmobile.data.repository.Repository

class PaymentFlowModule {

    fun providePaymentViewModel(repository: Repository, rxSchedulers: RxSchedulers): TransactionHistoryPresenter {
        return TransactionHistoryPresenter(repository,rxSchedulers)
    }
}
