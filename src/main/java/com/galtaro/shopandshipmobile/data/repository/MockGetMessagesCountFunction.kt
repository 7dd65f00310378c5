/*
 * Ignores its Long argument and emits MockHelper.messagesCountMock(), which is read as soon as
 * apply runs, not on subscribe.
 */
package com.galtaro.shopandshipmobile.data.repository

import io.reactivex.Single
import io.reactivex.functions.Function

internal object MockGetMessagesCountFunction : Function<Long, Single<Int>> {
    override fun apply(it: Long): Single<Int> {
        return Single.just(MockHelper.messagesCountMock())
    }
}
