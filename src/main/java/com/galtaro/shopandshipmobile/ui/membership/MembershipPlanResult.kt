/*
 * Bundles the plan list with the user's subscriptions into one value. equals and hashCode are
 * written out because the generated data-class versions would compare the Array by reference.
 */
package com.galtaro.shopandshipmobile.ui.membership

import com.galtaro.shopandshipmobile.data.repository.network.model.MembershipPlanResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.UserSubscriptionsResponse

data class MembershipPlanResult(
    val plans: Array<MembershipPlanResponse>,
    val subscriptions: UserSubscriptionsResponse
) {
    // Plans are compared by content, not by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MembershipPlanResult

        // contentEquals compares the arrays element by element with each element's equals.
        if (!plans.contentEquals(other.plans)) return false
        if (subscriptions != other.subscriptions) return false

        return true
    }

    override fun hashCode(): Int {
        // Content-based hashing matches equals, so results that are equal also have equal hashes.
        var result = plans.contentHashCode()
        result = 31 * result + subscriptions.hashCode()
        return result
    }
}
