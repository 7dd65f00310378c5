/*
 * Ignores its Long argument and emits MockHelper.paymentOptionsMock() as a PaymentOptionsResponse,
 * evaluated eagerly when apply runs rather than when the Single is subscribed.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.PaymentOptionsResponse
import io.reactivex.Single
import io.reactivex.functions.Function

internal object MockGetPaymentOptionsFunction : Function<Long, Single<PaymentOptionsResponse>> {
    override fun apply(it: Long): Single<PaymentOptionsResponse> {
        return Single.just(MockHelper.paymentOptionsMock())
    }
}
