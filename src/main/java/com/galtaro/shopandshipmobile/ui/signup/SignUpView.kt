/*
 * Declares the callbacks that the sign-up steps use to report progress, plan and city choices and
 * the submitted details. The same callbacks start PayPal linking or payment and submit a credit
 * card payment, and each payment callback carries an optional discount.
 */
package com.galtaro.shopandshipmobile.ui.signup

import com.galtaro.shopandshipmobile.data.repository.network.model.DiscountResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.LinkAccountRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.NewPayPalRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.SignUpNewCreditCardPaymentRequest

interface SignUpView {

    fun showProgress(visible: Boolean)
    fun showPlanSelection(membershipPlan: MembershipPlanModel?)
    /**
     * The branch id and service type go with the city (a locker's, when one is chosen).
     */
    fun onCitySelected(cityDetails: CityDetails, branchId: Long, serviceType: String)
    fun showNextStep()
    fun onSignUpDetailsSubmitted(signUpDetails: SignUpDetails)
    /**
     * Unlike submitPayPalPayment, this method also takes a non-null link-account request.
     */
    fun linkPayPalAccount(
        planId: Long,
        shortAddress: String?,
        isPayNow: Boolean,
        newPrivateHml: Boolean,
        canShowFreeTrial: Boolean,
        newPayPalRequest: NewPayPalRequest?,
        linkAccountRequest: LinkAccountRequest,
        discountResponse: DiscountResponse?
    )

    fun submitPayPalPayment(
        planId: Long,
        shortAddress: String?,
        isPayNow: Boolean,
        newPrivateHm: Boolean,
        canShowFreeTrial: Boolean,
        payPalRequest: NewPayPalRequest?,
        discountResponse: DiscountResponse?,
        isMonthlyAfterAnnual: Boolean
    )

    /**
     * The discount is passed alongside the request rather than inside it.
     */
    fun submitCreditCardPayment(signUpNewCreditCardPaymentRequest: SignUpNewCreditCardPaymentRequest, discountResponse: DiscountResponse?
    )

}
