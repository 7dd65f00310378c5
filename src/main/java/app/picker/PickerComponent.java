/*
 * Injects a PickerPresenter into a PickerActivity. initialize chains the providers: three thin
 * ones read the repository, schedulers and SNS countries source from the AppComponent on every
 * get. A DoubleCheck-wrapped cities factory combines the first two into one shared
 * CitiesPresenter. A DoubleCheck-wrapped PickerPresenterProvider hands all four values to
 * PickerFactory.createPicker. The first inject runs this chain once, and later injects reuse the
 * same presenter.
 */
package app.picker;

import app.di.AppComponent;
import app.signup.di.CitiesDataSourceModule;
import app.signup.di.CitiesDataSourceModule_ProvideCitiesDataSourceFactory;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.snscountry.SnsCountriesDataSource;
import com.galtaro.shopandshipmobile.ui.picker.PickerActivity;
import com.galtaro.shopandshipmobile.ui.picker.PickerPresenter;
import com.galtaro.shopandshipmobile.ui.signup.CitiesPresenter;
import scheduler.RxSchedulers;

/**
 * Wires the picker screen: the app services come from AppComponent, the cities source from
 * CitiesDataSourceModule, and the presenter for the picker's mode from PickerFactory.
 */
public final class PickerComponent implements PickerInjector {
  /**
   * These fields hold the provider graph built in initialize; the AppComponent itself is not kept
   * as a field, only captured inside the thin providers.
   */
  private javax.inject.Provider<Repository> repositoryProvider;
  private javax.inject.Provider<RxSchedulers> clientProvider;
  private javax.inject.Provider<SnsCountriesDataSource> snsProvider;
  private javax.inject.Provider<CitiesPresenter> citiesProvider;
  private javax.inject.Provider<PickerPresenter> pickerProvider;

  private PickerComponent(PickerFactory pickerFactory, AppComponent appComponent) {
    initialize(pickerFactory, appComponent);
  }

  public static PickerComponentBuilder builder() {
    return new PickerComponentBuilder();
  }

  /**
   * The input providers are assigned before the ones that capture them.
   */
  private void initialize(PickerFactory pickerFactory, AppComponent appComponent) {
    this.repositoryProvider = new PickerRepositoryProvider(appComponent);
    this.clientProvider = new PickerClientProvider(appComponent);
    this.snsProvider = new PickerSnsProvider(appComponent);
    // A new CitiesDataSourceModule is made here instead of coming through the builder; DoubleCheck
    // makes the resulting CitiesPresenter one shared instance for this component.
    this.citiesProvider = dagger.internal.DoubleCheck.provider(CitiesDataSourceModule_ProvideCitiesDataSourceFactory.create(new CitiesDataSourceModule(), repositoryProvider, clientProvider));
    // Each constructor copies the current field values, so moving these lines above the three
    // assignments would capture null providers and fail with NullPointerException on the first
    // get.
    this.pickerProvider = dagger.internal.DoubleCheck.provider(new PickerPresenterProvider(pickerFactory, repositoryProvider, clientProvider, snsProvider, citiesProvider));
  }

  @Override
  public void inject(PickerActivity activity) {
    // Only the first call builds a presenter; later calls, even for another activity, return the
    // stored one.
    activity.presenter = this.pickerProvider.get();
  }

  private static final class PickerPresenterProvider implements javax.inject.Provider<PickerPresenter> {
    private final PickerFactory factory;
    private final javax.inject.Provider<Repository> repositoryProvider;
    private final javax.inject.Provider<RxSchedulers> clientProvider;
    private final javax.inject.Provider<SnsCountriesDataSource> snsProvider;
    private final javax.inject.Provider<CitiesPresenter> citiesProvider;

    PickerPresenterProvider(PickerFactory factory, javax.inject.Provider<Repository> repositoryProvider,
        javax.inject.Provider<RxSchedulers> clientProvider, javax.inject.Provider<SnsCountriesDataSource> snsProvider,
        javax.inject.Provider<CitiesPresenter> citiesProvider) {
      this.factory = factory;
      this.repositoryProvider = repositoryProvider;
      this.clientProvider = clientProvider;
      this.snsProvider = snsProvider;
      this.citiesProvider = citiesProvider;
    }

    @Override
    public PickerPresenter get() {
      // Values are read in createPicker's order: repository, schedulers, countries source, cities
      // presenter. The cities presenter comes from its own DoubleCheck, so it stays shared. A null
      // result from createPicker throws NullPointerException.
      return dagger.internal.Preconditions.checkNotNullFromProvides(factory.createPicker(repositoryProvider.get(), clientProvider.get(), snsProvider.get(), citiesProvider.get()));
    }
  }

  private static final class PickerRepositoryProvider implements javax.inject.Provider<Repository> {
    private final AppComponent appComponent;

    PickerRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Repository get() {
      // Queried on every get with no caching here; a null repository from the AppComponent throws
      // NullPointerException.
      return dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.getRepository());
    }
  }

  private static final class PickerClientProvider implements javax.inject.Provider<RxSchedulers> {
    private final AppComponent appComponent;

    PickerClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxSchedulers get() {
      // Same pattern for the schedulers: re-read on each get, with null rejected.
      return dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.getRxSchedulers());
    }
  }

  private static final class PickerSnsProvider implements javax.inject.Provider<SnsCountriesDataSource> {
    private final AppComponent appComponent;

    PickerSnsProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SnsCountriesDataSource get() {
      // Same pattern for the SNS countries source: re-read on each get, with null rejected.
      return dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.getSnsCountriesDataSource());
    }
  }

  public static final class PickerComponentBuilder {
    private PickerFactory pickerFactory;
    private AppComponent appComponent;

    private PickerComponentBuilder() {
    }

    public PickerComponentBuilder pickerModule(PickerFactory pickerFactory) {
      this.pickerFactory = dagger.internal.Preconditions.checkNotNull(pickerFactory);
      return this;
    }

    public PickerComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Both the picker's factory and the app component must be set first.
     */
    public PickerInjector build() {
      // Throws IllegalStateException naming the first missing input, checking the picker factory
      // before the AppComponent.
      dagger.internal.Preconditions.checkBuilderRequirement(this.pickerFactory, PickerFactory.class);
      dagger.internal.Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
      return new PickerComponent(this.pickerFactory, this.appComponent);
    }
  }
}
