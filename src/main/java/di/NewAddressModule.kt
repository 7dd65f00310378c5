/*
 * Dagger module that provides a NewAddressPresenter from the graph's repository, schedulers,
 * country data source and country detector. Unlike AddressModule, it needs no address when it is
 * constructed.
 */
package di

import com.galtaro.shopandshipmobile.data.country.CountryDetector
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.snscountry.SnsCountriesDataSource
import dagger.Module
import dagger.Provides
import app.address.form.NewAddressPresenter
import scheduler.RxSchedulers

@Module
class NewAddressModule {
    @Provides
    fun providePresenter(
            repository: Repository,
            rxSchedulers: RxSchedulers,
            snsCountriesDataSource: SnsCountriesDataSource,
            countryDetector: CountryDetector
    ): NewAddressPresenter {
        return NewAddressPresenter(repository, rxSchedulers,snsCountriesDataSource,countryDetector)
    }

}
