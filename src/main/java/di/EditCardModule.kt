/*
 * Dagger module that provides a CreditCardPresenter built from the graph's
 * PaymentOptionsDataSource, creating one for each request.
 */
package di

import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource
import com.galtaro.shopandshipmobile.ui.myaccount.editcard.CreditCardPresenter
import dagger.Module
import dagger.Provides

@Module
class EditCardModule {
    @Provides
    fun providePresenter(
            paymentOptionsDataSource: PaymentOptionsDataSource
    ): CreditCardPresenter {
        return CreditCardPresenter(paymentOptionsDataSource)
    }
}
