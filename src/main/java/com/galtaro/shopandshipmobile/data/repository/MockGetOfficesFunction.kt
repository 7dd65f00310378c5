/*
 * Ignores its Long argument and emits whatever MockHelper.officesMock() returns at the moment
 * apply runs; the tick never changes the offices returned.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.model.OfficeClusterItem
import io.reactivex.Single
import io.reactivex.functions.Function

internal object MockGetOfficesFunction : Function<Long, Single<Array<OfficeClusterItem>>> {
    override fun apply(t: Long): Single<Array<OfficeClusterItem>>{
        return Single.just(MockHelper.officesMock())
    }
}
