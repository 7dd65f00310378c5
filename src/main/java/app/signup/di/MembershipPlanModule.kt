/*
 * Creates the MembershipPlansPresenter for the plan step. The sign-up view, plan data source,
 * payment options presenter and sign-up details are required at construction, while the plan model
 * may be null. Schedulers come from the caller.
 */
package app.signup.di

import com.galtaro.shopandshipmobile.data.plan.MembershipPlansDataSource
import com.galtaro.shopandshipmobile.ui.signup.MembershipPlanModel
import com.galtaro.shopandshipmobile.ui.signup.PaymentOptionsPresenter
import com.galtaro.shopandshipmobile.ui.signup.SignUpDetails
import com.galtaro.shopandshipmobile.ui.signup.SignUpView
import app.plans.MembershipPlansPresenter
import scheduler.RxSchedulers

class MembershipPlanModule(
    private val signUpFlowManager: SignUpView,
    private val membershipDataSource: MembershipPlansDataSource,
    private val paymentOptionsDataSource: PaymentOptionsPresenter,
    private val model: SignUpDetails,
    private val modelPlan: MembershipPlanModel?
) {

    fun provideMembershipPlanPresenter(rxSchedulers: RxSchedulers): MembershipPlansPresenter {
        // Arguments follow the presenter's constructor: the module fields come first in
        // declaration order, and the caller's schedulers go last.
        return MembershipPlansPresenter(
            signUpFlowManager,
            membershipDataSource,
            paymentOptionsDataSource,
            model,
            modelPlan,
            rxSchedulers
        )
    }
}
