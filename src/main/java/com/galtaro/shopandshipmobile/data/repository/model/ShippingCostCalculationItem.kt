/*
 * Reduces a rate calculation result to the two plan costs that the screens compare.
 */
package com.galtaro.shopandshipmobile.data.repository.model

import com.galtaro.shopandshipmobile.data.plan.PLAN_BASIC_ID
import com.galtaro.shopandshipmobile.data.repository.network.model.CalculationRateResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.CalculationResultResponse

/**
 * The result of a rate calculation: the cost with the basic plan, the cost with a FLEX plan, the
 * transit time in days, and whether shipping is free with FLEX. A cost is null when the server
 * gave no rate for that plan.
 */
data class ShippingCostCalculationItem(
    val basicCost: CalculationRateResponse?,
    val flexCost: CalculationRateResponse?,
    val transitDays: Int?,
    val hasFreeFlex: Boolean
)

/**
 * Reads the first service of the result: the rate of the basic plan is the basic cost, the first
 * rate of any other plan the FLEX cost.
 */
fun CalculationResultResponse.toItem(): ShippingCostCalculationItem {
    /**
     * Only the first service is read; with no services every field is null and hasFreeFlex is
     * false.
     */
    val service = services.firstOrNull()
    val rates = service?.rates ?: arrayOf()
    val basicCost = rates.firstOrNull { it.subscriptionPlanId == PLAN_BASIC_ID }
    /**
     * Any plan other than basic counts as FLEX; if there are several, only the first is kept.
     */
    val flexCost = rates.firstOrNull { it.subscriptionPlanId != PLAN_BASIC_ID }
    /**
     * Free FLEX needs a FLEX rate whose value is exactly 0f; a missing FLEX rate gives false.
     */
    return ShippingCostCalculationItem(
        basicCost,
        flexCost,
        service?.transitDays,
        flexCost != null && flexCost.value == 0f
    )
}
