/*
 * Gives its users the membership plans data source and the payment-options presenter.
 */
package com.galtaro.shopandshipmobile.ui.signup

import com.galtaro.shopandshipmobile.data.plan.MembershipPlansDataSource

interface SignUpDataProvider {

    val plansDataSource: MembershipPlansDataSource
    val signUpPresenter: PaymentOptionsPresenter
}
