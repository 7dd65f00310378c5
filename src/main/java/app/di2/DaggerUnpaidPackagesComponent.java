/*
 * Dagger component that injects an UnpaidPackagesActivity with an UnpaidPackagesPresenter. Its
 * builder requires both an UnpaidPackagesFactory module and an AppComponent. initialize wraps four
 * AppComponent accessors as providers (schedulers, database manager, repository, session holder)
 * and feeds them into UnpaidPackagesPresenterFactory. Those dependencies are pulled from
 * AppComponent only when the presenter is first requested during injection, not when the component
 * is built.
 */
package app.di2;

import com.galtaro.shopandshipmobile.data.database.DatabaseManager;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import com.galtaro.shopandshipmobile.ui.main.unpaid.UnpaidPackagesActivity;
import com.galtaro.shopandshipmobile.ui.main.unpaid.UnpaidPackagesActivityMembersInjector;
import com.galtaro.shopandshipmobile.ui.main.unpaid.UnpaidPackagesPresenter;

import app.di.AppComponent;
import scheduler.RxSchedulers;

/** @noinspection ALL*/
public final class DaggerUnpaidPackagesComponent implements UnpaidPackagesActivityInjector {
  /**
   * Despite its name, this provider supplies the RxSchedulers taken from
   * AppComponent.rxSchedulers().
   */
  private javax.inject.Provider<RxSchedulers> networkClientProvider;

  private javax.inject.Provider<DatabaseManager> databaseManagerProvider;

  private javax.inject.Provider<Repository> repositoryProvider;

  private javax.inject.Provider<SessionHolder> sessionHolderProvider;

  private javax.inject.Provider<UnpaidPackagesPresenter> unpaidPresenterProvider;

  private DaggerUnpaidPackagesComponent(UnpaidPackagesFactory unpaidModuleParam,
      AppComponent appComponentParam) {

    // All provider wiring happens here, before any injection, so every provider field is set once
    // the constructor returns.
    initialize(unpaidModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final UnpaidPackagesFactory unpaidModuleParam,
      final AppComponent appComponentParam) {
    this.networkClientProvider = new NetworkClientProvider(appComponentParam);
    this.databaseManagerProvider = new DatabaseManagerProvider(appComponentParam);
    this.repositoryProvider = new RepositoryProvider(appComponentParam);
    this.sessionHolderProvider = new SessionHolderProvider(appComponentParam);
    // Wrapped by DoubleCheck.provider, so every injection through this component reuses one presenter instead
    // of building a new one.
    this.unpaidPresenterProvider = dagger.internal.DoubleCheck.provider(UnpaidPackagesPresenterFactory.create(unpaidModuleParam, networkClientProvider, databaseManagerProvider, repositoryProvider, sessionHolderProvider));
  }

  private UnpaidPackagesActivity injectPackages(UnpaidPackagesActivity instance) {
    // The same activity instance that was passed in is returned, with its presenter field now set.
    UnpaidPackagesActivityMembersInjector.injectPresenter(instance, unpaidPresenterProvider.get());
    return instance;
  }

  @Override
  public void injectUnpaidPackagesActivity(UnpaidPackagesActivity packages) {
    injectPackages(packages);
  }

  public static final class Builder {
    private UnpaidPackagesFactory unpaidModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null AppComponent is rejected here with a NullPointerException, at set time rather than
      // at build time.
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    public UnpaidPackagesActivityInjector build() {
      // Both checks throw an IllegalStateException naming the missing class if the module or the
      // AppComponent was never set. This makes build fail at once instead of during injection.
      dagger.internal.Preconditions.checkBuilderRequirement(unpaidModule,
          UnpaidPackagesFactory.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerUnpaidPackagesComponent(unpaidModule, appComponent);
    }

    public Builder module(UnpaidPackagesFactory module) {
      this.unpaidModule = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }
  }

  /**
   * Each of these four adapters reads its dependency from AppComponent on every get call without
   * caching it. checkNotNullFromComponent throws if AppComponent returns null, so a null
   * dependency surfaces here rather than inside the presenter.
   */
  private static final class NetworkClientProvider implements javax.inject.Provider<RxSchedulers> {
    private final AppComponent appComponent;

    NetworkClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxSchedulers get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.rxSchedulers());
    }
  }

  private static final class DatabaseManagerProvider implements javax.inject.Provider<DatabaseManager> {
    private final AppComponent appComponent;

    DatabaseManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DatabaseManager get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.databaseManager());
    }
  }

  private static final class RepositoryProvider implements javax.inject.Provider<Repository> {
    private final AppComponent appComponent;

    RepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Repository get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.repository());
    }
  }

  private static final class SessionHolderProvider implements javax.inject.Provider<SessionHolder> {
    private final AppComponent appComponent;

    SessionHolderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SessionHolder get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.sessionHolder());
    }
  }
}
