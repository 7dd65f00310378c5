/*
 * Declares injection of dependencies into MembershipPlanActivity.
 */
package app.di.presenter

import com.galtaro.shopandshipmobile.ui.membership.MembershipPlanActivity

interface MembershipPlanInjector {
    fun inject(activity: MembershipPlanActivity)
}
