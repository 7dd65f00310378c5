/*
 * Adapts NewAddressModule.providePresenter to the Provider interface so a component can ask for a
 * NewAddressPresenter. The instance keeps the module and four providers. get() reads Repository,
 * RxSchedulers, SnsCountriesDataSource and CountryDetector in that order and passes them to the
 * static providePresenter, which callers that already hold the values can also call. The static
 * create works the same as the constructor.
 */
package di;

import app.address.form.NewAddressPresenter;
import com.galtaro.shopandshipmobile.data.country.CountryDetector;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.snscountry.SnsCountriesDataSource;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import scheduler.RxSchedulers;

/**
 * Creates a NewAddressPresenter by passing four looked-up dependencies to the module.
 */
public final class NewAddressModule_ProvidePresenterFactory implements Provider<NewAddressPresenter> {
  private final NewAddressModule module;

  private final Provider<Repository> repositoryProvider;

  private final Provider<RxSchedulers> serviceProvider;

  /**
   * Read third in get(), after the schedulers, and passed to the module as snsCountriesData.
   */
  private final Provider<SnsCountriesDataSource> snsCountriesProvider;

  private final Provider<CountryDetector> countryDetectorProvider;

  /**
   * Keeps providers rather than values, so the dependencies are resolved only when get() is
   * called.
   */
  public NewAddressModule_ProvidePresenterFactory(NewAddressModule module,
      Provider<Repository> repositoryProvider, Provider<RxSchedulers> serviceProvider,
      Provider<SnsCountriesDataSource> snsCountriesProvider,
      Provider<CountryDetector> countryDetectorProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.serviceProvider = serviceProvider;
    this.snsCountriesProvider = snsCountriesProvider;
    this.countryDetectorProvider = countryDetectorProvider;
  }

  public static NewAddressModule_ProvidePresenterFactory create(NewAddressModule module,
      Provider<Repository> repositoryProvider, Provider<RxSchedulers> serviceProvider,
      Provider<SnsCountriesDataSource> snsCountriesProvider,
      Provider<CountryDetector> countryDetectorProvider) {
    // Adds no checks: null providers are stored as given and fail with NullPointerException only
    // when get() reads them.
    return new NewAddressModule_ProvidePresenterFactory(module, repositoryProvider, serviceProvider, snsCountriesProvider, countryDetectorProvider);
  }

  /**
   * The arguments are passed to the module in the order providePresenter declares them. Changing
   * the order would compile wherever the types match.
   */
  public static NewAddressPresenter providePresenter(NewAddressModule instance, Repository repository,
      RxSchedulers service, SnsCountriesDataSource snsCountriesData,
      CountryDetector countryDetector) {
    // A null presenter returned by the module fails here.
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(repository, service, snsCountriesData, countryDetector));
  }

  @Override
  public NewAddressPresenter get() {
    // Each call resolves all four providers again and asks the module for a new presenter.
    return providePresenter(module, repositoryProvider.get(), serviceProvider.get(), snsCountriesProvider.get(), countryDetectorProvider.get());
  }
}
