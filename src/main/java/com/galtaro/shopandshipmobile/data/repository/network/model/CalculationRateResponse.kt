/*
 * Gson model of a rate result: a float value with its currency string, linked to a subscription
 * plan by id.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

data class CalculationRateResponse(
    @field:SerializedName("subscriptionPlanId") val subscriptionPlanId: Long,
    @field:SerializedName("value") val value:Float,
    @field:SerializedName("currency") val currency: String
)
