/*
 * Builds, from an AppComponent and an optional NewAddressModule, the presenter that
 * AddNewAddressActivity needs and injects it. initialize creates four thin providers, each
 * forwarding one AppComponent accessor behind a null check. It then passes all four to the
 * module's presenter factory. Nothing is looked up while the component is built; inject is the
 * point where the presenter is requested.
 */
package di;

import app.address.form.AddNewAddressActivityInjector;
import app.address.form.NewAddressPresenter;
import app.di.AppComponent;
import com.galtaro.shopandshipmobile.data.country.CountryDetector;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.snscountry.SnsCountriesDataSource;
import com.galtaro.shopandshipmobile.ui.myaccount.addresses.newaddress.AddNewAddressActivity;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import scheduler.RxSchedulers;

/**
 * Builds the new address screen's presenter from the repository, schedulers, country list and
 * country detector that the AppComponent exposes.
 */
public final class DaggerAddNewAddressComponent implements AddNewAddressComponent {
  /**
   * Forwards to appComponent.repository() on each get and holds no Repository itself.
   */
  private Provider<Repository> repositoryProvider;

  /**
   * Despite its name, supplies RxSchedulers taken from appComponent.rxSchedulers().
   */
  private Provider<RxSchedulers> serviceProvider;

  private Provider<SnsCountriesDataSource> snsCountriesProvider;

  private Provider<CountryDetector> countryDetectorProvider;

  /**
   * Set once in initialize; every inject call goes through its get.
   */
  private Provider<NewAddressPresenter> presenter;

  /**
   * Private constructor: the builder makes sure appComponent is non-null and supplies a default
   * module.
   */
  private DaggerAddNewAddressComponent(NewAddressModule newAddressModule, AppComponent appComponent) {
    initialize(newAddressModule, appComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The four input providers must be assigned before the factory call below. create receives the
   * current field values, so a field still null at that point would be handed over as null.
   */
  private void initialize(final NewAddressModule newAddressModule,
      final AppComponent appComponent) {
    this.repositoryProvider = new RepositoryProvider(appComponent);
    this.serviceProvider = new ServiceProvider(appComponent);
    this.snsCountriesProvider = new SnsCountriesProvider(appComponent);
    this.countryDetectorProvider = new CountryDetectorProvider(appComponent);
    // Not scoped: NewAddressModule's presenter is made fresh for each injection.
    this.presenter = NewAddressModule_ProvidePresenterFactory.create(newAddressModule, repositoryProvider, serviceProvider, snsCountriesProvider, countryDetectorProvider);
  }

  @Override
  public void inject(AddNewAddressActivity activity) {
    injectAddNewAddressActivity(activity);
  }

  private AddNewAddressActivity injectAddNewAddressActivity(AddNewAddressActivity instance) {
    // The presenter is obtained here, at injection time, not when the component is built.
    AddNewAddressActivityInjector.injectPresenter(instance, presenter.get());
    return instance;
  }

  public static final class Builder {
    private NewAddressModule newAddressModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder newAddressModule(NewAddressModule newAddressModule) {
      // Null is rejected at once, so the null test in build means only that this setter was never
      // called.
      this.newAddressModule = Preconditions.checkNotNull(newAddressModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * The module has a default; the app component must have been set.
     */
    public AddNewAddressComponent build() {
      // A missing module is not an error: a new NewAddressModule stands in for it.
      if (newAddressModule == null) {
        this.newAddressModule = new NewAddressModule();
      }
      // Throws IllegalStateException when appComponent was never set; no default exists for it.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerAddNewAddressComponent(newAddressModule, appComponent);
    }
  }

  /**
   * Each nested provider holds only the AppComponent and makes one lookup per get, with no
   * caching.
   */
  private static final class RepositoryProvider implements Provider<Repository> {
    private final AppComponent appComponent;

    RepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Repository get() {
      // checkNotNullFromComponent turns a null from the AppComponent into a NullPointerException
      // here, before the presenter factory sees it.
      return Preconditions.checkNotNullFromComponent(appComponent.repository());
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

  private static final class SnsCountriesProvider implements Provider<SnsCountriesDataSource> {
    private final AppComponent appComponent;

    SnsCountriesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SnsCountriesDataSource get() {
      // The same null check applies to the country list source.
      return Preconditions.checkNotNullFromComponent(appComponent.snsCountriesDataSource());
    }
  }

  private static final class CountryDetectorProvider implements Provider<CountryDetector> {
    private final AppComponent appComponent;

    CountryDetectorProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CountryDetector get() {
      // The same applies to the country detector; every get repeats the lookup.
      return Preconditions.checkNotNullFromComponent(appComponent.countryDetector());
    }
  }
}
