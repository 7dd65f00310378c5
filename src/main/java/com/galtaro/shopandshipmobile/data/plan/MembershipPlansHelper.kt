package com.galtaro.shopandshipmobile.data.plan

import android.content.Context
import net.galtaro.sas.R

/**
Membership plans ids.
 */
const val PLAN_BASIC_ID = 1L
/**
 * Ids match plan ids from the API; getPlanTitle covers only these five.
 */
const val PLAN_FLEX_ANNUAL_ID = 2L
const val PLAN_FLEX_MONTHLY_ID = 3L
const val PLAN_FLEX_SIX_MONTHS_ID = 4L
const val PLAN_FLEX_LIFETIME_FREE_ID = 5L


/**
 * Returns the localized title of the plan with the given id.
 * Throws for an unknown id.
 * */
fun Context.getPlanTitle(planId: Long): String = when (planId) {
    PLAN_BASIC_ID -> getString(R.string.plan_basic)
    PLAN_FLEX_ANNUAL_ID -> getString(R.string.plan_flex_annual)
    PLAN_FLEX_MONTHLY_ID -> getString(R.string.plan_flex_monthly)
    PLAN_FLEX_SIX_MONTHS_ID -> getString(R.string.plan_flex_six_months)
    // The lifetime free plan uses the navigation label as its title.
    PLAN_FLEX_LIFETIME_FREE_ID -> getString(R.string.nav_sns_flex)
    else -> throw RuntimeException("Unknown membership plan")
}
