/*
 * Supplies a MembershipPaymentPresenter built from shared services plus the renewal flag, the
 * optional payment method and the plan given to this module's constructor. Each module instance
 * therefore yields presenters bound to one payment flow.
 */
package app.di.presenter

import app.membership.payment.MembershipPaymentPresenter
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.model.PaymentMethodItem
import com.galtaro.shopandshipmobile.data.repository.network.model.MembershipPlanResponse
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import scheduler.RxSchedulers

class FlexPlanPayModule(private val renewal: Boolean, private val paymentMethod: PaymentMethodItem?, private val plan: MembershipPlanResponse) {

    fun providePresenter(
            repository: Repository,
            rxSchedulers: RxSchedulers,
            sessionHolder: SessionHolder
    ): MembershipPaymentPresenter =
            MembershipPaymentPresenter(repository, rxSchedulers, sessionHolder, paymentMethod, plan, renewal)
}
