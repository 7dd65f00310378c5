package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.RetrofitException
import io.reactivex.Completable
import io.reactivex.functions.Function

internal object MockResetPasswordFunction : Function<Long, Completable> {
    // The mock always fails with an HTTP 400 error
    override fun apply(it: Long): Completable {
        // Thrown directly from apply, so callers see it as an exception rather than an error
        // signal.
        throw RetrofitException.httpErrorForMock(400)
    }
}
