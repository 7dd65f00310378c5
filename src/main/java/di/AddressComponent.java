/*
 * Builds the address screen's view model and sets it on an AddressActivity. The builder collects
 * an AddressModule and an AppComponent. The private constructor runs initialize, which joins four
 * small providers (each reads one dependency from the AppComponent) into the module's presenter
 * factory. Because that factory is memoized, every inject call on one component instance receives
 * the same view model, while a newly built component creates a new one.
 */
package di;

import app.address.viewmodel.AddressActivityInjector;
import app.address.viewmodel.AddressViewModel;
import app.di.AppComponent;
import com.galtaro.shopandshipmobile.data.country.CountryDetector;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.snscountry.SnsCountriesDataSource;
import com.galtaro.shopandshipmobile.ui.myaccount.addresses.deliverydetails.AddressActivity;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import scheduler.RxSchedulers;

public final class AddressComponent implements AddressComponent2 {
  /**
   * These four dependency providers call the AppComponent again on every get, so any reuse of
   * those objects is up to the AppComponent.
   */
  private Provider<Repository> repositoryProvider;

  private Provider<RxSchedulers> serviceProvider;

  private Provider<SnsCountriesDataSource> snsCountriesProvider;

  private Provider<CountryDetector> countryDetectorProvider;

  /**
   * Holds the single view model for this component; the first get creates it and later gets return
   * that same object.
   */
  private Provider<AddressViewModel> presenter;

  private AddressComponent(AddressModule addressModule, AppComponent appComponent) {
    initialize(addressModule, appComponent);
  }

  public static AddressComponentBuilder builder() {
    return new AddressComponentBuilder();
  }

  /**
   * The four providers must be assigned before the factory is created, because create captures the
   * current field values and would otherwise receive null.
   */
  private void initialize(final AddressModule addressModule, final AppComponent appComponent) {
    this.repositoryProvider = new RepositoryProvider(appComponent);
    this.serviceProvider = new ServiceProvider(appComponent);
    this.snsCountriesProvider = new SnsCountriesProvider(appComponent);
    this.countryDetectorProvider = new CountryDetectorProvider(appComponent);
    // The view model factory is wrapped with DoubleCheck.provider. Each injection reads it through
    // that wrapper.
    this.presenter = DoubleCheck.provider(AddressModule_ProvidePresenterFactory.create(addressModule, repositoryProvider, serviceProvider, snsCountriesProvider, countryDetectorProvider));
  }

  @Override
public void inject(AddressActivity target) {
    injectAddressActivity(target);
  }

  /**
   * Creates the view model on first use, then hands it to the activity through the injector.
   * Returns the same activity instance.
   */
  private AddressActivity injectAddressActivity(AddressActivity instance) {
    AddressActivityInjector.injectPresenter(instance, presenter.get());
    return instance;
  }

  /**
   * Both setters reject null at once. build fails if either value was never set, so the calls may
   * come in any order but neither may be left out.
   */
  public static final class AddressComponentBuilder {
    private AddressModule addressModule;

    private AppComponent appComponent;

    private AddressComponentBuilder() {
    }

    public AddressComponentBuilder setModule(AddressModule module) {
      this.addressModule = Preconditions.checkNotNull(module);
      return this;
    }

    public AddressComponentBuilder setApp(AppComponent app) {
      this.appComponent = Preconditions.checkNotNull(app);
      return this;
    }

    public AddressComponent2 build() {
      Preconditions.checkBuilderRequirement(addressModule, AddressModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new AddressComponent(addressModule, appComponent);
    }
  }

  private static final class CountryDetectorProvider implements Provider<CountryDetector> {
    private final AppComponent appComponent;

    CountryDetectorProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CountryDetector get() {
      // If the AppComponent returns null, this fails with a null-pointer error here instead of
      // passing null into the view model.
      return Preconditions.checkNotNullFromComponent(appComponent.countryDetector());
    }
  }

  private static final class SnsCountriesProvider implements Provider<SnsCountriesDataSource> {
    private final AppComponent appComponent;

    SnsCountriesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SnsCountriesDataSource get() {
      return Preconditions.checkNotNullFromComponent(appComponent.snsCountriesDataSource());
    }
  }

  private static final class ServiceProvider implements Provider<RxSchedulers> {
    private final AppComponent appComponent;

    ServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxSchedulers get() {
      return Preconditions.checkNotNullFromComponent(appComponent.rxSchedulers());
    }
  }

  private static final class RepositoryProvider implements Provider<Repository> {
    private final AppComponent appComponent;

    RepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Repository get() {
      return Preconditions.checkNotNullFromComponent(appComponent.repository());
    }
  }
}
