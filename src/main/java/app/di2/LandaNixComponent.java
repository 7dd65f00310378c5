/*
 * Builds the delivered packages screen's presenter once per component and assigns it to
 * LandaNixActivity. The builder requires an AppComponent and creates a default module when none is
 * set. initialize wraps three lambdas over AppComponent in RepositoryViewModelFactory's factory
 * and caches that factory behind DoubleCheck.
 */
package app.di2;

import com.galtaro.shopandshipmobile.data.database.DatabaseManager;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.ui.main.history.LandaNixActivity;

import app.di.AppComponent;
import app.landanix.LandaNixPresenter;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import scheduler.RxSchedulers;

/**
 * Wires the delivered packages screen's presenter from the app component and its module.
 */
public final class LandaNixComponent {
  private Provider<LandaNixPresenter> presenterProvider;

  private LandaNixComponent(RepositoryViewModelFactory moduleParam, AppComponent appComponentParam) {
    initialize(moduleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final RepositoryViewModelFactory moduleParam, final AppComponent appComponentParam) {
    // These lambdas query AppComponent lazily; behind DoubleCheck they run only when the first
    // presenter is built, and a null from AppComponent throws at that moment.
    Provider<Repository> repositoryProvider = () -> Preconditions.checkNotNullFromComponent(appComponentParam.repository());
    Provider<RxSchedulers> rxSchedulersProvider = () -> Preconditions.checkNotNullFromComponent(appComponentParam.rxSchedulers());
    Provider<DatabaseManager> databaseManagerProvider = () -> Preconditions.checkNotNullFromComponent(appComponentParam.databaseManager());
    // The argument order must match the factory: repository, schedulers, database manager. The
    // presenter constructor later receives them as repository, database manager, schedulers.
    this.presenterProvider = DoubleCheck.provider(RepositoryViewModelFactory_CreateRepositoryViewModelFactory.create(moduleParam, repositoryProvider, rxSchedulersProvider, databaseManagerProvider));
  }

  public void inject(LandaNixActivity activity) {
    // Example: two inject calls on one component give both activities the identical presenter
    // instance, and the second call never touches AppComponent.
    activity.presenter = presenterProvider.get();
  }

  public static final class Builder {
    private RepositoryViewModelFactory module;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder module(RepositoryViewModelFactory module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public LandaNixComponent build() {
      if (module == null) {
        module = new RepositoryViewModelFactory();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new LandaNixComponent(module, appComponent);
    }
  }
}
