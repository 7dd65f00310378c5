/*
 * Dagger module that builds a PayPalDetailsPresenter from a payment options source, the repository
 * and the Rx schedulers, all taken from the graph.
 */
package paypal

import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.ui.myaccount.paypal.PayPalDetailsPresenter
import dagger.Module
import dagger.Provides
import scheduler.RxSchedulers

@Module
class PayPalModule {

    /**
     * Unscoped, so each injection gets a new presenter.
     */
    @Provides
    fun providePayPalPresenter(
        paymentOptionsDataSource: PaymentOptionsDataSource, repository: Repository,
        rxSchedulers: RxSchedulers): PayPalDetailsPresenter {
        return PayPalDetailsPresenter(paymentOptionsDataSource, repository, rxSchedulers)
    }
}
