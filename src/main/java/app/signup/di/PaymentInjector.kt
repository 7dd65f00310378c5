/*
 * Declares how a SignUpPaymentFragment receives its injected dependencies.
 */
package app.signup.di

import com.galtaro.shopandshipmobile.ui.signup.step.payment.SignUpPaymentFragment

interface PaymentInjector {

    fun inject(fragment: SignUpPaymentFragment)
}
