package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.model.FenroVelItem
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Ignores its Long argument and emits the MockHelper.fenroVelMock() array.
 */
internal object MockGetFenroVelFunction : Function<Long, Single<Array<FenroVelItem>>> {
    override fun apply(t: Long): Single<Array<FenroVelItem>>{
        return Single.just(MockHelper.fenroVelMock())
    }
}
