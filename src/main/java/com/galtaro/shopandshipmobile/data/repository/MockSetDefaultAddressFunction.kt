/*
 * Ignores its Long argument and always emits an empty String as the result.
 */
package com.galtaro.shopandshipmobile.data.repository

import io.reactivex.Single
import io.reactivex.functions.Function

internal object MockSetDefaultAddressFunction : Function<Long, Single<String>> {

    override fun apply(u: Long): Single<String> {
        return Single.just("")
    }
}
