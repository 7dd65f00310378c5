package app.di2;

import com.galtaro.shopandshipmobile.data.database.DatabaseManager;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import com.galtaro.shopandshipmobile.ui.main.unpaid.UnpaidPackagesActivity;
import com.galtaro.shopandshipmobile.ui.main.unpaid.UnpaidPackagesActivityMembersInjector;
import com.galtaro.shopandshipmobile.ui.main.unpaid.UnpaidPackagesPresenter;

import app.di.AppComponent;
import app.schedulers.RxSchedulers;

/** @noinspection ALL*/
public final class DaggerUnpaidPackagesComponent implements UnpaidPackagesActivityInjector {
  /**
   * Each provider below defers to the app component, so nothing is fetched until the presenter is
   * first built.
   */
  private ka.a_2<RxSchedulers> networkClientProvider;

  private ka.a_2<DatabaseManager> databaseManagerProvider;

  private ka.a_2<Repository> repositoryProvider;

  private ka.a_2<SessionHolder> sessionHolderProvider;

  private ka.a_2<UnpaidPackagesPresenter> unpaidPresenterProvider;

  private DaggerUnpaidPackagesComponent(UnpaidPackagesFactory unpaidModuleParam,
      AppComponent appComponentParam) {

    // All providers are wired once here; the builder has already checked both arguments are
    // non-null.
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
    // Wrapped by s9.a_2.a, so every injection through this component reuses one presenter instead
    // of building a new one.
    this.unpaidPresenterProvider = s9.a_2.a(UnpaidPackagesPresenterFactory.create(unpaidModuleParam, networkClientProvider, databaseManagerProvider, repositoryProvider, sessionHolderProvider));
  }

  private UnpaidPackagesActivity injectPackages(UnpaidPackagesActivity instance) {
    // The presenter is taken from the provider at injection time, not when the component is built.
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
      // A null component is rejected as soon as it is set, not only at build.
      this.appComponent = s9.b_2.b(appComponent);
      return this;
    }

    public UnpaidPackagesActivityInjector build() {
      // Both the module and the app component are required; build fails if either setter was
      // skipped.
      s9.b_2.a(unpaidModule,
          UnpaidPackagesFactory.class);
      s9.b_2.a(appComponent, AppComponent.class);
      return new DaggerUnpaidPackagesComponent(unpaidModule, appComponent);
    }

    public Builder module(UnpaidPackagesFactory module) {
      this.unpaidModule = s9.b_2.b(module);
      return this;
    }
  }

  private static final class NetworkClientProvider implements ka.a_2<RxSchedulers> {
    private final AppComponent appComponent;

    NetworkClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxSchedulers get() {
      // The app component must return a non-null value here; the check runs on every get.
      return s9.b_2.c(appComponent.rxSchedulers());
    }
  }

  private static final class DatabaseManagerProvider implements ka.a_2<DatabaseManager> {
    private final AppComponent appComponent;

    DatabaseManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DatabaseManager get() {
      return s9.b_2.c(appComponent.databaseManager());
    }
  }

  private static final class RepositoryProvider implements ka.a_2<Repository> {
    private final AppComponent appComponent;

    RepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Repository get() {
      return s9.b_2.c(appComponent.repository());
    }
  }

  private static final class SessionHolderProvider implements ka.a_2<SessionHolder> {
    private final AppComponent appComponent;

    SessionHolderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SessionHolder get() {
      return s9.b_2.c(appComponent.sessionHolder());
    }
  }
}
