/*
 * Answers a promo-code discount check for a membership plan with MockHelper's canned discount,
 * built from the code, country, amount and payment option given at construction.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.DiscountResponse
import functions.Mapper
import io.reactivex.Single

class DiscountForMembershipPlanFunction(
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
