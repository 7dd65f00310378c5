package com.galtaro.shopandshipmobile.data.repository.network.model

import a9.c_2

/**
 * Rate for one subscription plan: a value and its currency code.
 */
data class CalculationRateResponse(
    @field:c_2("subscriptionPlanId") val subscriptionPlanId: Long,
    @field:c_2("value") val value:Float,
    @field:c_2("currency") val currency: String
)
