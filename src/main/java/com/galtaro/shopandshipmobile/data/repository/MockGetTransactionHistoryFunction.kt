/*
 * Ignores its Long argument and emits MockHelper.transactionHistoryMock() as a
 * TransactionHistoryResponse; the helper runs eagerly inside apply, so any exception it throws
 * escapes apply itself.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.TransactionHistoryResponse
import io.reactivex.Single
import io.reactivex.functions.Function

internal object MockGetTransactionHistoryFunction : Function<Long, Single<TransactionHistoryResponse>> {
    override fun apply(it: Long): Single<TransactionHistoryResponse> {
        return Single.just(MockHelper.transactionHistoryMock())
    }
}
