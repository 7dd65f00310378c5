/*
 * Ignores its Long argument and emits MockHelper.subscriptionDiscountMock built from the promoCode
 * given at construction, with the fixed extra arguments "", 1L and 2.0f passed every time.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.SubscriptionDiscountResponse
import io.reactivex.Single
import io.reactivex.functions.Function

internal class MockGetSubscriptionDiscountFunction(private val promoCode: String) : Function<Long, Single<SubscriptionDiscountResponse>> {
    override fun apply(it: Long): Single<SubscriptionDiscountResponse> {
        return Single.just(MockHelper.subscriptionDiscountMock(promoCode, "", 1L, 2.0f))
    }
}
