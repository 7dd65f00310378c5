/*
 * Injection entry point that supplies dependencies to a PayPalDetailsActivity.
 */
package paypal

import com.galtaro.shopandshipmobile.ui.myaccount.paypal.PayPalDetailsActivity

interface PayPalDetailsInjector {
    fun inject(activity: PayPalDetailsActivity)
}
