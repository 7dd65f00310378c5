/*
 * Returns the cards array of a credit-cards response, already typed as payment method responses,
 * as the very same array reference; nothing is wrapped, copied, filtered or converted.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.CreditCardsResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.PaymentMethodResponse

import io.reactivex.functions.Function

internal object CreditCardsToPaymentMethods : Function<CreditCardsResponse, Array<PaymentMethodResponse>> {
    override fun apply(creditCardsResponse: CreditCardsResponse): Array<PaymentMethodResponse> =
        creditCardsResponse.cards
}
