/*
 * Dagger module that supplies a PaymentOptionsPresenter built from the graph's
 * PaymentOptionsDataSource, with one instance for each request.
 */
package di

import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource
import dagger.Module
import dagger.Provides
import payment2.PaymentOptionsPresenter

@Module
class EditPaymentOptionsModule {
    @Provides
    fun providePresenter(paymentOptionsDataSource: PaymentOptionsDataSource): PaymentOptionsPresenter {
        return PaymentOptionsPresenter(paymentOptionsDataSource)
    }
}
