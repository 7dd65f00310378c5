/*
 * Ignores its Long argument and emits MockHelper.profileMock() wrapped in a Single; the profile is
 * built when apply runs, not on subscribe.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.ProfileResponse
import io.reactivex.Single
import io.reactivex.functions.Function

internal object MockGetProfileFunction : Function<Long, Single<ProfileResponse>> {
    override fun apply(it: Long): Single<ProfileResponse> {
        return Single.just(MockHelper.profileMock())
    }
}
