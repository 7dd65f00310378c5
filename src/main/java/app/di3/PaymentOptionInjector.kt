/*
 * Contract for injecting dependencies into the payment-option activity.
 */
package app.di3

import com.galtaro.shopandshipmobile.ui.payment.PaymentFlowPaymentOptionActivity

interface PaymentOptionInjector {
    fun inject(payFlowPaymentOptionActivity: PaymentFlowPaymentOptionActivity)
}
