/*
 * Contract for injecting dependencies into the pay-packages activity.
 */
package app.di3

import com.galtaro.shopandshipmobile.ui.payment.paypackages.PaymentFlowPayPackagesActivity

interface PayPackagesInjector {
    fun inject(activity: PaymentFlowPayPackagesActivity)
}
