/*
 * Wraps a payment-options data source in a new payment-methods view model on each call.
 */
package app.di3

import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource
import payment.PaymentMethodsViewModel

class PaymentOptionsProvider() {
    fun providePaymentOptions(dataSource: PaymentOptionsDataSource): PaymentMethodsViewModel {
        return PaymentMethodsViewModel(dataSource)
    }
}
