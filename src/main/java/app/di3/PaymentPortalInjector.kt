/*
 * Contract for injecting dependencies into the payment portal activity.
 */
package app.di3

import com.galtaro.shopandshipmobile.ui.payment.portal.PaymentPortalActivity

interface PaymentPortalInjector {
    fun inject(paymentPortalActivity: PaymentPortalActivity)
}
