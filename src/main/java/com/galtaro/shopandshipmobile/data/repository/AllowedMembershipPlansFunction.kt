/*
 * Maps a Long to a deferred plan lookup whose callable reads this repository and this country
 * code.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.MembershipPlanResponse
import functions.Mapper
import io.reactivex.Single

class AllowedMembershipPlansFunction(
    val repository: MockRepositoryImpl,
    val countryCode: String
) : Mapper<Long, Single<Array<MembershipPlanResponse>>> {

    @Throws(Exception::class)
    override fun apply(it: Long): Single<Array<MembershipPlanResponse>> {
        // Deferring runs the callable again on each subscription, so a retry re-checks the counter
        // and can succeed.
        return Single.defer(
            AllowedMembershipPlansCallable(
                this
            )
        )
    }
}
