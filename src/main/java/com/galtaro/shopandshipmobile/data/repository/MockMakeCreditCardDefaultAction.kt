/*
 * Asks MockHelper.makeCardDefault to mark the card with the stored id as default; a false result
 * throws the mock HTTP 404 error from run.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.RetrofitException
import io.reactivex.functions.Action

internal class MockMakeCreditCardDefaultAction(private val cardId: String) : Action {
    override fun run() {
        if (!MockHelper.makeCardDefault(cardId)) {
            throw RetrofitException.httpErrorForMock(404)
        }
    }
}
