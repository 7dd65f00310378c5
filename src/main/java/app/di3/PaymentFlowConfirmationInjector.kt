/*
 * Contract for injecting dependencies into the payment confirmation activity.
 */
package app.di3

import com.galtaro.shopandshipmobile.ui.payment.confirmation.PaymentFlowConfirmationActivity

interface PaymentFlowConfirmationInjector {
    fun inject(paymentFlowConfirmationActivity: PaymentFlowConfirmationActivity)
}
