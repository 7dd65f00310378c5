/*
 * Ignores the tick and wraps MockLoginCallable in Single.fromCallable, so
 * MockHelper.loginResponse() runs once per subscription and any exception becomes an error signal.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.LoginResponse
import io.reactivex.Single
import io.reactivex.functions.Function

internal object MockLoginFunction : Function<Long, Single<LoginResponse>> {

    override fun apply(tick: Long): Single<LoginResponse> {
        return Single.fromCallable(MockLoginCallable)
    }
}
