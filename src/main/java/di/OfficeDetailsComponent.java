/*
 * Builds the office-details presenter and sets it on an OfficeDetailsActivity. The module's
 * presenter factory is given two providers, repository and schedulers, and both read from the
 * AppComponent on each call. The factory is memoized, so every inject call on a single component
 * gets the same presenter. Both the module and the AppComponent have to be given to the builder.
 */
package di;

import app.di.AppComponent;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.ui.myaccount.addresses.officedetails.OfficeDetailsActivity;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import officedetails.OfficeDetailsActivityInjector;
import officedetails.OfficeDetailsPresenter;
import scheduler.RxSchedulers;

public final class OfficeDetailsComponent implements OfficeDetailsComponent2 {
  private Provider<Repository> repositoryProvider;

  private Provider<RxSchedulers> serviceProvider;

  /**
   * Stays empty until the first inject, which creates the presenter; later inject calls reuse it.
   */
  private Provider<OfficeDetailsPresenter> presenter;

  private OfficeDetailsComponent(OfficeDetailsModule officeDetailsModule,
      AppComponent appComponent) {
    initialize(officeDetailsModule, appComponent);
  }

  public static OfficeDetailsComponentBuilder builder() {
    return new OfficeDetailsComponentBuilder();
  }

  private void initialize(final OfficeDetailsModule officeDetailsModule,
      final AppComponent appComponent) {
    // Both dependency providers are assigned before the factory is created, because the factory
    // captures their values at that moment.
    this.repositoryProvider = new RepositoryProvider(appComponent);
    this.serviceProvider = new ServiceProvider(appComponent);
    // The presenter factory is wrapped with DoubleCheck.provider. Injection always reads through that
    // wrapper.
    this.presenter = DoubleCheck.provider(OfficeDetailsModule_ProvidePresenterFactory.create(officeDetailsModule, repositoryProvider, serviceProvider));
  }

  @Override
public void inject(OfficeDetailsActivity target) {
    injectOfficeDetailsActivity(target);
  }

  /**
   * Resolving the presenter here causes its repository and scheduler lookups to run once, on the
   * first call.
   */
  private OfficeDetailsActivity injectOfficeDetailsActivity(OfficeDetailsActivity instance) {
    OfficeDetailsActivityInjector.injectPresenter(instance, presenter.get());
    return instance;
  }

  public static final class OfficeDetailsComponentBuilder {
    private OfficeDetailsModule officeDetailsModule;

    private AppComponent appComponent;

    private OfficeDetailsComponentBuilder() {
    }

    public OfficeDetailsComponentBuilder setModule(OfficeDetailsModule module) {
      this.officeDetailsModule = Preconditions.checkNotNull(module);
      return this;
    }

    public OfficeDetailsComponentBuilder setApp(AppComponent app) {
      this.appComponent = Preconditions.checkNotNull(app);
      return this;
    }

    /**
     * No default module is supplied, so leaving out either setter makes build fail.
     */
    public OfficeDetailsComponent2 build() {
      Preconditions.checkBuilderRequirement(officeDetailsModule, OfficeDetailsModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new OfficeDetailsComponent(officeDetailsModule, appComponent);
    }
  }

  private static final class RepositoryProvider implements Provider<Repository> {
    private final AppComponent appComponent;

    RepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Repository get() {
      // Fails with a null-pointer error if the AppComponent returns no repository.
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
      // Fails with a null-pointer error if the AppComponent returns no schedulers.
      return Preconditions.checkNotNullFromComponent(appComponent.rxSchedulers());
    }
  }
}
