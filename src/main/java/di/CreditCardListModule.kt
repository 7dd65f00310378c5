/*
 * Dagger module that provides a CreditCardListPresenter built from the graph's
 * PaymentOptionsDataSource, with a new instance for each request.
 */
package di

import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource
import com.galtaro.shopandshipmobile.ui.myaccount.creditcardlist.CreditCardListPresenter
import dagger.Module
import dagger.Provides

@Module
class CreditCardListModule {
    @Provides
    fun providePresenter(paymentOptionsDataSource: PaymentOptionsDataSource): CreditCardListPresenter {
        return CreditCardListPresenter(paymentOptionsDataSource)
    }
}
