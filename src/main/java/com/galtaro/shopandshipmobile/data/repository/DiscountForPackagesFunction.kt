/*
 * Answers a promo-code discount check for packages with MockHelper's canned discount, and ignores
 * the Long input. Its body matches DiscountForMembershipPlanFunction call for call.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.DiscountResponse
import functions.Mapper
import io.reactivex.Single

class DiscountForPackagesFunction(
    private val promoCode: String,
    private val countryCode: String,
    private val amount: Float,
    private val paymentOptionId: Long
) : Mapper<Long, Single<DiscountResponse>> {

    @Throws(Exception::class)
    override fun apply(it: Long): Single<DiscountResponse> {
        return Single.just(MockHelper.discountMock(promoCode, countryCode, amount, paymentOptionId))
    }
}
