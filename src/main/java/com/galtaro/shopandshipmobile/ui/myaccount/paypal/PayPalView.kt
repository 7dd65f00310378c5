/*
 * Receives what PayPalPresenter renders: payment methods, one-time success or error for update and
 * set as default, and the fetched URL or its error.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.paypal

import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentMethodsHolder
import mvp2.View2
import result.ChangePasswordResult
import result.ResultListener

interface PayPalView : View2, ResultListener<ChangePasswordResult> {
	fun showPaymentMethods(paymentMethodsHolder: PaymentMethodsHolder)
	fun onUpdateError(throwable: Throwable)
	fun onDefaultSuccess()
	fun onUpdateSuccess()
	fun onDefaultError(throwable: Throwable)
	fun showUrl(string: String)
	fun onUrlError(throwable: Throwable)
}
