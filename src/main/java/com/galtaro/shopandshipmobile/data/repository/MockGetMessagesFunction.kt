/*
 * Ignores its Long argument and wraps MockHelper.messagesMock() in a Single; the helper is called
 * when apply runs, before anyone subscribes.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.MessagesResponse
import io.reactivex.Single
import io.reactivex.functions.Function

internal object MockGetMessagesFunction : Function<Long, Single<MessagesResponse>> {
    override fun apply(it: Long): Single<MessagesResponse> {
        return Single.just(MockHelper.messagesMock())
    }
}
