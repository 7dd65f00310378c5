/*
 * Builds the package details presenter and assigns it to PackageActivity. The builder requires
 * both a PackageDetailsFactory and an AppComponent. initialize wraps six AppComponent accessors in
 * deferred lambda providers and passes them, with the factory, to
 * PackageDetailsFactory_CreatePackageDetailsViewModelFactory.create. DoubleCheck around that
 * result gives one presenter per component, created on the first inject.
 */
package di;

import com.galtaro.shopandshipmobile.data.database.DatabaseManager;
import com.galtaro.shopandshipmobile.data.packages.PackagesDataSource;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import com.galtaro.shopandshipmobile.data.session.SessionManager;
import com.galtaro.shopandshipmobile.ui.main.packagedetails.PackageActivity;

import app.di.AppComponent;
import app.di2.PackageDetailsFactory;
import app.di2.PackageDetailsFactory_CreatePackageDetailsViewModelFactory;
import app.packagedetails.PackageDetailsPresenter;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import scheduler.RxSchedulers;

/**
 * Wires the package details presenter from the app component and the screen's module.
 */
public final class PackageDetailsComponent {
  private Provider<PackageDetailsPresenter> presenterProvider;

  private PackageDetailsComponent(PackageDetailsFactory packageDetailsFactoryParam, AppComponent appComponentParam) {
    initialize(packageDetailsFactoryParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final PackageDetailsFactory packageDetailsFactoryParam, final AppComponent appComponentParam) {
    // The lambdas put off the AppComponent calls until the presenter is built; a null from any
    // accessor then throws NullPointerException.
    Provider<PackagesDataSource> packagesDataSourceProvider = () -> Preconditions.checkNotNullFromComponent(appComponentParam.packagesDataSource());
    Provider<DatabaseManager> databaseManagerProvider = () -> Preconditions.checkNotNullFromComponent(appComponentParam.databaseManager());
    Provider<Repository> repositoryProvider = () -> Preconditions.checkNotNullFromComponent(appComponentParam.repository());
    Provider<RxSchedulers> rxSchedulersProvider = () -> Preconditions.checkNotNullFromComponent(appComponentParam.rxSchedulers());
    Provider<SessionManager> sessionManagerProvider = () -> Preconditions.checkNotNullFromComponent(appComponentParam.sessionManager());
    Provider<SessionHolder> sessionHolderProvider = () -> Preconditions.checkNotNullFromComponent(appComponentParam.sessionHolder());
    // The six providers follow the factory in this exact order. DoubleCheck then makes get() build
    // at most one presenter, even when calls come from several threads.
    this.presenterProvider = DoubleCheck.provider(PackageDetailsFactory_CreatePackageDetailsViewModelFactory.create(packageDetailsFactoryParam,
        packagesDataSourceProvider, databaseManagerProvider, repositoryProvider, rxSchedulersProvider,
        sessionManagerProvider, sessionHolderProvider));
  }

  public void inject(PackageActivity activity) {
    // Writes the field directly, so PackageActivity.presenter must stay public, since the activity
    // is in another package; a second inject reuses the cached presenter.
    activity.presenter = presenterProvider.get();
  }

  public static final class Builder {
    private PackageDetailsFactory packageDetailsFactory;

    private AppComponent signUpComponent;

    private Builder() {
    }

    public Builder packageDetailsFactory(PackageDetailsFactory packageDetailsFactory) {
      // Null throws NullPointerException at once.
      this.packageDetailsFactory = Preconditions.checkNotNull(packageDetailsFactory);
      return this;
    }

    public Builder signUpComponent(AppComponent signUpComponent) {
      this.signUpComponent = Preconditions.checkNotNull(signUpComponent);
      return this;
    }

    /**
     * There is no default factory: leaving out packageDetailsFactory(...) throws
     * IllegalStateException, and that check runs before the AppComponent one.
     */
    public PackageDetailsComponent build() {
      Preconditions.checkBuilderRequirement(packageDetailsFactory, PackageDetailsFactory.class);
      Preconditions.checkBuilderRequirement(signUpComponent, AppComponent.class);
      return new PackageDetailsComponent(packageDetailsFactory, signUpComponent);
    }
  }
}
