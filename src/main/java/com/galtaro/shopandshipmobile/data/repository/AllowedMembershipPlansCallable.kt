/*
 * Builds the membership-plan lookup for one subscription, returning an error or plans according to
 * a try counter kept on the repository rather than in this object.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.RetrofitException
import com.galtaro.shopandshipmobile.data.repository.network.model.MembershipPlanResponse
import io.reactivex.Single
import java.util.concurrent.Callable

class AllowedMembershipPlansCallable(
    private val function: AllowedMembershipPlansFunction
) : Callable<Single<Array<MembershipPlanResponse>>> {

    // The first attempt fails so that retry handling can be exercised
    @Throws(Exception::class)
    override fun call(): Single<Array<MembershipPlanResponse>> = function.repository.run {
        // MembershipPlansCallable increments the same field, so on one repository only the first
        // call of either kind fails, and nothing here resets the counter.
        membershipTryCount++
        return@run when {
            // If the counter starts at 0, the first call makes it 1 and emits an HTTP 400 error,
            // and each later call returns the country's plans.
            membershipTryCount <= 1 -> {
                Single.error(
                    RetrofitException.httpErrorForMock(
                        400
                    )
                )
            }
            else -> Single.just(MockHelper.plansMock(function.countryCode))
        }
    }
}
