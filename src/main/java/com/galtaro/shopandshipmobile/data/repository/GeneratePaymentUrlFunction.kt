/*
 * A stateless singleton that returns MockHelper's generated payment-URL response in a Single, and
 * ignores the Long input.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.GenerateUrlResponse
import functions.Mapper
import io.reactivex.Single

object GeneratePaymentUrlFunction : Mapper<Long, Single<GenerateUrlResponse>> {
    @Throws(Exception::class)
    override fun apply(it: Long): Single<GenerateUrlResponse> {
        return Single.just(MockHelper.generatedPaymentUrl())
    }
}
