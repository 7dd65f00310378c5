/*
 * Ignores its Long argument and emits the array MockHelper.officesMock() returns when apply runs,
 * so the outlet lookup shares that helper's data.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.model.OfficeClusterItem
import io.reactivex.Single
import io.reactivex.functions.Function

internal object MockGetOfficesOutletFunction : Function<Long, Single<Array<OfficeClusterItem>>> {
    override fun apply(t: Long): Single<Array<OfficeClusterItem>>{
        return Single.just(MockHelper.officesMock())
    }
}
