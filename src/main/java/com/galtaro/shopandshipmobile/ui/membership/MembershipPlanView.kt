package com.galtaro.shopandshipmobile.ui.membership

import com.galtaro.shopandshipmobile.data.repository.network.model.GenerateUrlResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.MembershipPlanResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.UserSubscriptionResponse
import mvp2.View2

interface MembershipPlanView : View2 {

    fun showProgress()

    fun setProgressVisible(visible: Boolean)

    fun hideProgress()

    fun showError(throwable: Throwable)

    fun navigateBack()

    /**
     * selectedPlanId picks the plan in result; selectedPlanStatus is passed through alongside it.
     */
    fun showPlanResult(selectedPlanId: Long, result: MembershipPlanResult, selectedPlanStatus: Long)

    fun showPlanStatus(paymentMethodsState: MembershipPresenter.PaymentMethodsState)

    fun setContentEnabled(enabled: Boolean)

    fun showEmptyPlans()

    fun showFailure(error: Throwable)

    fun showContent()

    /**
     * Receives the chosen plan with its id and the generated payment URL to open.
     */
    fun openPaymentUrl(
        selectedPlan: MembershipPlanResponse,
        selectedPlanId: Long,
        generateUrlResponse: GenerateUrlResponse
    )

    fun dismissDialog()

    fun showPlanDetails(selectedPlan: MembershipPlanResponse, selectedPlanStatus: Long)

    /**
     * modifying and modifyingFreePlan tell the view whether an existing subscription, possibly a
     * free one, is being changed rather than newly shown.
     */
    fun showSubscription(
        modifying: Boolean,
        subscription: UserSubscriptionResponse,
        planId: Long,
        modifyingFreePlan: Boolean
    )
}
