/*
 * Answers an add-card request with a payment-method response that MockHelper builds from the
 * stored card request.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.CreditCardRequest2
import com.galtaro.shopandshipmobile.data.repository.network.model.PaymentMethodResponse
import functions.Mapper
import io.reactivex.Single

class AddCreditCardFunction(
    private val creditCard: CreditCardRequest2
) : Mapper<Long, Single<PaymentMethodResponse>> {

    @Throws(Exception::class)
    override fun apply(it: Long): Single<PaymentMethodResponse> {
        // The Long input is unused, and the response is built when apply runs.
        return Single.just(MockHelper.addCreditCard(creditCard))
    }
}
