/*
 * A stateless singleton whose card-list Single never emits cards and always fails with an HTTP 400
 * RetrofitException, whatever the Long input.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.RetrofitException
import com.galtaro.shopandshipmobile.data.repository.network.model.PaymentMethodResponse
import functions.Mapper
import io.reactivex.Single

object CreditCardsErrorFunction : Mapper<Long, Single<Array<PaymentMethodResponse>>> {
    @Throws(Exception::class)
    override fun apply(it: Long): Single<Array<PaymentMethodResponse>> =
        Single.error(RetrofitException.httpErrorForMock(400))
}
