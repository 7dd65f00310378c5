/*
 * Returns the cards array from MockHelper's canned card-list response as a Single, and ignores the
 * Long input.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.PaymentMethodResponse
import functions.Mapper
import io.reactivex.Single

object CreditCardsFunction : Mapper<Long, Single<Array<PaymentMethodResponse>>> {
    @Throws(Exception::class)
    override fun apply(it: Long): Single<Array<PaymentMethodResponse>> =
        Single.just(MockHelper.creditCards().cards)
}
