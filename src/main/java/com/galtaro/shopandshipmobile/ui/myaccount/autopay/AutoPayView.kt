/*
 * Contract the auto pay screen implements: the options request state through ResultListener, plus
 * auto pay outcomes, errors and the loaded payment methods.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.autopay

import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentMethodsHolder
import com.galtaro.shopandshipmobile.data.repository.network.model.OptionsResponse
import mvp2.View2
import result.ResultListener

interface AutoPayView : View2, ResultListener<OptionsResponse> {
    fun onAutoPayActivated()

    fun onAutoPayDeactivated()

    fun showError(error: Throwable)

    fun onPaymentMethodsLoaded(creditCardsHolder: PaymentMethodsHolder)
}
