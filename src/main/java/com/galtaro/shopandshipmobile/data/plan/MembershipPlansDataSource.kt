/*
 * Contract for requesting plans by country, clearing or reloading them, and observing load state.
 */
package com.galtaro.shopandshipmobile.data.plan

import io.reactivex.Observable

/**
 * Data source for membership plans
 * */

interface MembershipPlansDataSource {
    fun loadMembershipPlansForCountry(countryCode: String)
    fun membershipPlans(): Observable<MembershipPlansHolder>
    fun clearDataSource()
    fun reload()
}
