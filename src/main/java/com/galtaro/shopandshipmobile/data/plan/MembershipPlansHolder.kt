/*
 * Load state of membership plans: the fetched plans array, the failure cause, or a single
 * in-progress marker.
 */
package com.galtaro.shopandshipmobile.data.plan

import com.galtaro.shopandshipmobile.data.repository.network.model.MembershipPlanResponse

sealed class MembershipPlansHolder {
    class Success(val plans: Array<MembershipPlanResponse>) : MembershipPlansHolder() {

    }

    class Error(val error: Throwable) : MembershipPlansHolder()
    object InProgress : MembershipPlansHolder()
}
