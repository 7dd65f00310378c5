/*
 * Implements Provider for AddressViewModel. It gathers the repository, the schedulers, the country
 * data source and the country detector from their providers and passes them to
 * AddressModule.providePresenter. Instances come from create or the constructor, and the static
 * provideCountryPresenter does the same work for callers that already hold plain values, with no
 * factory object needed.
 */
package di;

import com.galtaro.shopandshipmobile.data.country.CountryDetector;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.snscountry.SnsCountriesDataSource;

import app.address.viewmodel.AddressViewModel;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import scheduler.RxSchedulers;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class AddressModule_ProvidePresenterFactory implements Provider<AddressViewModel> {
    // The module whose providePresenter builds the view model; it is reused on every get.
    private final AddressModule module;

    private final Provider<Repository> repositoryProvider;

    // Supplies the RxSchedulers, which go second to providePresenter.
    private final Provider<RxSchedulers> apiServiceProvider;

    private final Provider<SnsCountriesDataSource> snsCountriesDataSourceProvider;

    private final Provider<CountryDetector> countryDetectorProvider;

    // Only stores the references; no provider is called until get.
    public AddressModule_ProvidePresenterFactory(AddressModule module,
                                   Provider<Repository> repositoryProvider,
                                   Provider<RxSchedulers> apiServiceProvider,
                                   Provider<SnsCountriesDataSource> snsCountriesDataSourceProvider,
                                   Provider<CountryDetector> countryDetectorProvider) {
        this.module = module;

        this.repositoryProvider = repositoryProvider;

        this.apiServiceProvider = apiServiceProvider;

        this.snsCountriesDataSourceProvider = snsCountriesDataSourceProvider;

        this.countryDetectorProvider = countryDetectorProvider;
    }

    // Each call pulls fresh values from all four providers and asks the module again, so this
    // factory caches nothing by itself.
    @Override
    public AddressViewModel get() {
        // Arguments go to the module in the same order as the constructor's providers; swapping
        // two of the same type would compile but wire the wrong object.
        return provideCountryPresenter(module, repositoryProvider.get(), apiServiceProvider.get(), snsCountriesDataSourceProvider.get(), countryDetectorProvider.get());
    }

    // A static entry point that only forwards to the constructor, with the arguments in the same
    // order.
    public static AddressModule_ProvidePresenterFactory create(AddressModule module,
                                                 Provider<Repository> repositoryProvider,
                                                 Provider<RxSchedulers> apiServiceProvider,
                                                 Provider<SnsCountriesDataSource> snsCountriesDataSourceProvider,
                                                 Provider<CountryDetector> countryDetectorProvider) {
        return new AddressModule_ProvidePresenterFactory(module, repositoryProvider, apiServiceProvider, snsCountriesDataSourceProvider, countryDetectorProvider);
    }

    // Static so callers holding plain instances can build the view model without a factory object.
    public static AddressViewModel provideCountryPresenter(AddressModule instance, Repository repository, RxSchedulers apiService, SnsCountriesDataSource snsCountriesDataSource, CountryDetector countryDetector) {
        // A null from the module's provider method fails here with an exception rather than
        // reaching the screen later.
        return Preconditions.checkNotNullFromProvides(instance.providePresenter(repository, apiService, snsCountriesDataSource, countryDetector));
    }
}
