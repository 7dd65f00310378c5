/*
 * Injection entry point that supplies dependencies to a PayPalPaymentActivity.
 */
package paypal

import com.galtaro.shopandshipmobile.ui.paypal.PayPalPaymentActivity

interface PayPalPaymentInjector {
    fun inject(activity: PayPalPaymentActivity)
}
