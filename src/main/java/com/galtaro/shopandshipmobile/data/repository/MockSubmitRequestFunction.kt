/*
 * Ignores its Long argument and emits MockHelper.submitRequest() as a SubmitRequestResponse,
 * computed when apply runs rather than on subscribe.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.SubmitRequestResponse
import io.reactivex.Single
import io.reactivex.functions.Function

internal object MockSubmitRequestFunction : Function<Long, Single<SubmitRequestResponse>> {
    override fun apply(it: Long): Single<SubmitRequestResponse> {
        return Single.just(MockHelper.submitRequest())
    }
}
