/*
 * Ignores its Long argument and emits MockHelper.subscriptionsMock() as a
 * UserSubscriptionsResponse; the helper runs eagerly inside apply, so any exception it throws
 * escapes apply itself.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.UserSubscriptionsResponse
import io.reactivex.Single
import io.reactivex.functions.Function

internal object MockGetUserSubscriptionsFunction : Function<Long, Single<UserSubscriptionsResponse>> {
    override fun apply(it: Long): Single<UserSubscriptionsResponse> {
        return Single.just(MockHelper.subscriptionsMock())
    }
}
