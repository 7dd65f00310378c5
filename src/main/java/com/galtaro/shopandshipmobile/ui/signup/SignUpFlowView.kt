/*
 * Declares what the sign-up wizard's presenter can make its screen do. It extends View2, so the
 * screen also takes that interface's calls.
 */
package com.galtaro.shopandshipmobile.ui.signup

import com.galtaro.shopandshipmobile.data.repository.network.model.DiscountResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.GenerateUrlResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.PlanPaymentResponse
import mvp2.View2

/**
 * The sign-up screen as the wizard's presenter drives it: the step shown, the step indicator and
 * the ways out of the flow.
 */
interface SignUpFlowView : View2 {

    /**
     * The step is passed with its three data arguments, and each of those may be null.
     */
    fun showStep(step: SignUpStep, details: SignUpDetails?, cityDetails: CityDetails?, planModel: MembershipPlanModel?)

    fun setStepIndicator(index: Int)

    fun setStepViewVisible(visible: Boolean)

    fun onStepChanged()

    /**
     * The success and the failure of the payment URL request reach the screen through two separate
     * calls.
     */
    fun onPaymentUrlGenerated(generateUrlResponse: GenerateUrlResponse)

    fun onPaymentRequestFailed(throwable: Throwable)

    /**
     * Both the plan payment and the discount may be null here.
     */
    fun onSignUpCompleted(planResponse: PlanPaymentResponse?, isFranchise: Boolean, discount: DiscountResponse?)

    fun exitFromSignUp()
}
