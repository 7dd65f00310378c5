/*
 * Dagger module that provides an AutoPayPresenter from the graph's payment options source,
 * repository and schedulers. It is unscoped, so each request creates a new presenter.
 */
package di

import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.ui.myaccount.autopay.AutoPayPresenter
import dagger.Module
import dagger.Provides
import scheduler.RxSchedulers

@Module
class AutoPayModule {
    @Provides
    fun providePresenter(paymentOptionsDataSource: PaymentOptionsDataSource,
                         repository: Repository,
                         rxSchedulers: RxSchedulers
    ): AutoPayPresenter {
        return AutoPayPresenter(paymentOptionsDataSource,repository,rxSchedulers)
    }
}
