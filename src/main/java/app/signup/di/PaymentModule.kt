/*
 * Creates the PaymentPresenter for the payment step from the sign-up view, payment options
 * presenter, sign-up details and membership plan model held here, plus per-call repository and
 * schedulers. Unlike in MembershipPlanModule, the plan model here cannot be null.
 */
package app.signup.di

import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.ui.signup.MembershipPlanModel
import com.galtaro.shopandshipmobile.ui.signup.PaymentOptionsPresenter
import com.galtaro.shopandshipmobile.ui.signup.SignUpDetails
import com.galtaro.shopandshipmobile.ui.signup.SignUpView
import com.galtaro.shopandshipmobile.ui.signup.step.payment.PaymentPresenter
import scheduler.RxSchedulers

class PaymentModule(
    private val signUpFlowManager: SignUpView,
    private val paymentOptionsDataSource: PaymentOptionsPresenter,
    private val model: SignUpDetails,
    private val modelPlan: MembershipPlanModel
) {

    fun providePaymentPresenter(rxSchedulers: RxSchedulers, repository: Repository): PaymentPresenter {
        // Repository and schedulers sit between the module fields, matching the presenter's
        // constructor rather than this method's parameter order.
        return PaymentPresenter(signUpFlowManager, paymentOptionsDataSource, repository, rxSchedulers, model, modelPlan)
    }
}
