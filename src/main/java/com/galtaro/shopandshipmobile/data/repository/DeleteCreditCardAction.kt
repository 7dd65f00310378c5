/*
 * Deletes a card by id through MockHelper when run, and throws an HTTP 404 RetrofitException if
 * that call returns false.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.RetrofitException
import functions.RunAction

class DeleteCreditCardAction(
    private val cardId: String
) : RunAction {

    @Throws(Exception::class)
    override fun run() {
        if (!MockHelper.deleteCard(cardId)) {
            throw RetrofitException.httpErrorForMock(404)
        }
    }
}
