/*
 * Contract for injecting dependencies into the transaction history activity.
 */
package app.di3

import com.galtaro.shopandshipmobile.ui.payment.history.TransactionHistoryActivity

interface TransactionHistoryInjector {
    fun inject(payFlowTransactionHistoryActivity: TransactionHistoryActivity)
}
