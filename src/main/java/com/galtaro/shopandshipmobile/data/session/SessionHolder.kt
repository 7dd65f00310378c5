/*
 * Keeps the logged-in user's LoginResponse in memory and derives the auth header, refresh token,
 * user id and deactivation flag from it. isValid gates tokenForHeader: a header is built only when
 * all four string fields are non-empty. The two mutators edit the held user in place and do
 * nothing while no user is set.
 */
package com.galtaro.shopandshipmobile.data.session

import com.galtaro.shopandshipmobile.data.repository.network.model.LoginResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.PlanPaymentResponse

class SessionHolder {
    var user: LoginResponse? = null
    /**
     * Null means the push setting is not known yet; reads are volatile and writes go through a
     * synchronized setter.
     */
    @Volatile
    var isPushNotificationsEnabled: Boolean? = null
        @Synchronized set

    val refreshToken get() = user?.refreshToken

    val tokenForHeader: String?
        get() = if (isValid()) {
            "${user?.tokenType} ${user?.accessToken}"
        } else null

    val userId get() = user?.userId

    /**
     * A null user counts as not deactivated; only an explicit active == false returns true.
     */
    val isAccountDeactivated: Boolean get() = user?.active == false

    fun isValid(): Boolean {
        // A local copy keeps the null check and smart cast valid even if another thread replaces
        // the user between checks.
        val user = user
        return user != null
                && user.accessToken.isNotEmpty()
                && user.tokenType.isNotEmpty()
                && user.refreshToken.isNotEmpty()
                && user.userId.isNotEmpty()
    }
    fun switchMembershipPlanToFlex(planId: Long, paymentResult: PlanPaymentResponse) {
        // Convert the string to a Date object as needed by the user model.
        val dateFormat = java.text.SimpleDateFormat("dd/MM/yyyy HH:mm:ss a", java.util.Locale.US)

        user?.apply {
            subscriptionPlanId = planId
        }

        // Safely parse the expiry date from the payment response.
        paymentResult.subscriptionExpiryDate?.let { dateString ->
            try {
                user?.apply {
                    subscriptionExpiryDate = dateFormat.parse(dateString)
                }
            } catch (e: java.text.ParseException) {
                user?.apply { subscriptionExpiryDate = null } // if parsing fails, can explicitly set to null
            }
        }
    }

    fun updatePhoneNumber(newPhoneNumber: String) {
        user?.apply {
            mobilePhone = newPhoneNumber
        }
    }


    companion object {
        const val STATUS_DRAFT = "draft"
        const val STATUS_COMPLETE = "complete"
        const val STATUS_INCOMPLETE = "incomplete"
    }
}
