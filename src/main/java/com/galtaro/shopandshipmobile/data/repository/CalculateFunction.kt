/*
 * Answers a calculation request with a canned result that MockHelper derives from the weight given
 * at construction.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.CalculationResultResponse
import functions.Mapper
import io.reactivex.Single

class CalculateFunction(
    private val weight: Float
) : Mapper<Long, Single<CalculationResultResponse>> {

    override fun apply(time: Long): Single<CalculationResultResponse> {
        // The time argument is ignored.
        return Single.just(MockHelper.calculationMock(weight))
    }
}
