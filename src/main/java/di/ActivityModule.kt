/*
 * Supplies OfficeLocatorPresenterImpl to Dagger by passing the four injected dependencies to its
 * constructor in order.
 */
package di

import android.content.Context
import com.galtaro.shopandshipmobile.data.country.CountryDetector
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.ui.officelocator.OfficeLocatorPresenterImpl
import dagger.Module
import dagger.Provides
import scheduler.RxSchedulers

/**
 * Builds the office locator presenter from the app component's context, country detector,
 * repository and schedulers.
 */
@Module
class ActivityModule {

    /**
     * Unscoped, so each injection request builds a new presenter.
     */
    @Provides
    fun provideOfficeLocatorPresenter(
        context: Context,
        countryDetector: CountryDetector,
        repository: Repository,
        rxSchedulers: RxSchedulers
    ): OfficeLocatorPresenterImpl = OfficeLocatorPresenterImpl(context, countryDetector, repository, rxSchedulers)
}
