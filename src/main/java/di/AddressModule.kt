/*
 * Dagger module built around one AddressResponse. It provides an AddressViewModel that combines
 * that address with the repository, schedulers, country data source and country detector taken
 * from the graph.
 */
package di

import app.address.viewmodel.AddressViewModel
import com.galtaro.shopandshipmobile.data.country.CountryDetector
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.network.model.AddressResponse
import com.galtaro.shopandshipmobile.data.snscountry.SnsCountriesDataSource
import dagger.Module
import dagger.Provides
import scheduler.RxSchedulers

@Module
class AddressModule(private val address: AddressResponse) {
    @Provides
    fun providePresenter(
            repository: Repository,
            rxSchedulers: RxSchedulers,
            snsCountriesDataSource: SnsCountriesDataSource,
            countryDetector: CountryDetector
    ): AddressViewModel {
        // This provider is unscoped, so each injection request gets a new view model built with
        // the same address.
        return AddressViewModel(address,repository, rxSchedulers,snsCountriesDataSource,countryDetector)
    }
}
