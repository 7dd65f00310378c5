/*
 * Declares the callbacks a membership presenter drives on its screen. They cover progress
 * indicators for the toolbar and the options, the plan list, plan details and subscription state,
 * the auto-renew switch, and errors. They also cover navigation to a payment URL, plans info and
 * the cancel-flex screen.
 */
package com.galtaro.shopandshipmobile.ui.membership

import com.galtaro.shopandshipmobile.data.repository.network.model.GenerateUrlResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.MembershipPlanResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.UserSubscriptionResponse
import mvp2.View2

interface MembershipPlanView : View2 {

    fun showOptionsProgress()

    fun setAutoRenewChecked(visible: Boolean)

    fun showError(throwable: Throwable)

    fun showToolbarProgress()

    fun navigateToPlansInfo()

    /**
     * The selected plan id and its status value are passed alongside the whole result, so the view
     * can mark the selection within the list.
     */
    fun showMembershipPlans(selectedPlanId: Long, result: MembershipPlanResult, selectedPlanStatus: Long)

    /**
     * Takes MembershipPresenter's nested PaymentMethodsState type, which ties this interface to
     * that presenter class.
     */
    fun onAutoRenewShouldBeChanged(paymentMethodsState: MembershipPresenter.PaymentMethodsState)

    fun setContentEnabled(enabled: Boolean)

    fun openCancelFlexScreen()

    fun showFailure(error: Throwable)

    fun hideToolbarProgress()

    fun openPaymentUrl(
        selectedPlan: MembershipPlanResponse,
        selectedPlanId: Long,
        generateUrlResponse: GenerateUrlResponse
    )

    fun hideOptionsProgress()

    fun showPlanDetails(selectedPlan: MembershipPlanResponse, selectedPlanStatus: Long)

    /**
     * The subscription may be null; the two flags and planId arrive separately from it.
     */
    fun showSubscription(
        modifying: Boolean,
        subscription: UserSubscriptionResponse?,
        planId: Long,
        modifyingFreePlan: Boolean
    )
}
