/*
 * Screen contract for transaction history: spinner control, error display and rendering the loaded
 * response.
 */
package app.transactions

import com.galtaro.shopandshipmobile.data.repository.network.model.TransactionHistoryResponse

interface TransactionHistoryView : mvp2.View2 {

    override fun showLoading()
    override fun hideLoading()
    fun showError(error: Throwable)
    fun showTransactions(transactions: TransactionHistoryResponse)
}
