/*
 * Builds a MembershipPresenter from the session holder, the repository, the plan and
 * payment-option data sources, and the schedulers. The module keeps no state of its own.
 */
package app.di.presenter

import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource
import com.galtaro.shopandshipmobile.data.plan.MembershipPlansDataSource
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import com.galtaro.shopandshipmobile.ui.membership.MembershipPresenter
import scheduler.RxSchedulers

class MembershipPlanModule {


    fun provideMembershipPresenter(
            sessionHolder: SessionHolder,
            repository: Repository,
            membershipPlansDataSource: MembershipPlansDataSource,
            paymentOptionsDataSource: PaymentOptionsDataSource,
            rxSchedulers: RxSchedulers
    ): MembershipPresenter =
            MembershipPresenter(sessionHolder, membershipPlansDataSource, paymentOptionsDataSource, repository, rxSchedulers)
}
