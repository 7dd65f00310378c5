/*
 * Answers a currency-conversion request with a canned response that MockHelper computes from the
 * request given at construction, and ignores the Long input.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.CurrencyConversionRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.CurrencyConversionResponse
import functions.Mapper
import io.reactivex.Single

class CalculateCurrencyFunction(
    private val currencyConversionRequest: CurrencyConversionRequest
) : Mapper<Long, Single<CurrencyConversionResponse>> {

    @Throws(Exception::class)
    override fun apply(it: Long): Single<CurrencyConversionResponse> {
        // The response is computed when apply runs, so resubscribing reuses the same response.
        return Single.just(MockHelper.currencyConversionMock(currencyConversionRequest))
    }
}
